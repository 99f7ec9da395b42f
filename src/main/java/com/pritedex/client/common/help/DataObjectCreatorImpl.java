/*
 * Creates SDO DataObjects by qualified type name and registers a fixed set of XSD schemas from the
 * classpath before the first creation. create rejects a blank name, calls load if loading has not
 * happened, looks the name up in ExtendedTypeHelper and builds the instance with DataFactory. load
 * checks isAlreadyLoaded, then re-checks it inside a lock, so doLoad runs once per instance.
 * doLoad registers each schema group only when a marker type from that group is not already known.
 */
package com.pritedex.client.common.help;

import com.pritedex.client.common.IDataObjectCreator;
import com.pritedex.client.common.exception.EntityNotFoundException;
import com.peldelia.ext.data.sdo.ExtendedType;
import com.peldelia.ext.data.sdo.helper.ExtendedTypeHelper;
import com.peldelia.ext.data.sdo.helper.ExtendedXSDHelper;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 创建DataObject对象，如果对应的XSD定义信息没有加载，则在第一次创建DataObject前加载。
 * 
 */

public class DataObjectCreatorImpl implements IDataObjectCreator {

	private static Log logger = LogFactory.getLog(DataObjectCreatorImpl.class);

	private boolean isAlreadyLoaded = false;

	/**
	 * create对象
	 * 
     * @see com.pritedex.client.common.IDataObjectCreator#create(java.lang.String)
	 */
	@SuppressWarnings("unchecked")
    public <T extends DataObject> T create(final String entityQName)
			throws EntityNotFoundException {
		// A null or whitespace-only name fails before any schema loading happens.
		if (entityQName == null || entityQName.trim().length() == 0) {
			throw new IllegalArgumentException("EntityQName is null!");
		}
		if (!isAlreadyLoaded) {
			load();
		}
		ExtendedType type = (ExtendedType)ExtendedTypeHelper.eINSTANCE
		        .getType(entityQName);
        // Names that no loaded schema defines surface as the checked EntityNotFoundException,
        // which carries the name.
        if (type == null) {
            throw new EntityNotFoundException(entityQName);
        }
		return (T)DataFactory.INSTANCE.create(type);
		
	}

	private Object lock = new Object();

	/**
	 * Description: 加载XSD定义文件
	 * </p>
	 * @see com.pritedex.client.common.IDataObjectCreator#load()
	 */
	public void load() {
		if (isAlreadyLoaded) {
			return;
		}
		synchronized (lock) {
			// A thread that waited on the lock while another finished doLoad returns here instead
			// of defining the schemas twice.
			if (isAlreadyLoaded) {
				return;
			}
			doLoad();
		}
	}

	/**
	 * 实际加载XSD定义，仅供load方法内同步调用!
	 */
	private void doLoad() {
		if (!isLoaded("com.peldelia.das.criteria.criteriaType")) {
			loadXSD("com/peldelia/ext/das/common/Criteria.xsd");
			loadXSD("com/peldelia/ext/das/common/AnyType.xsd");
			loadXSD("com/peldelia/ext/das/common/Unique.xsd");
			loadXSD("com/peldelia/ext/das/common/Dict.xsd");
			loadXSD("com/peldelia/ext/das/common/AccessClient.xsd");
		}

		if (!isLoaded("com.eos.workflow.data.WFAgent")) {
			loadXSD("com/eos/workflow/data.xsd");
		}

		// Set even when some schemas failed, because loadXSD only logs the failure. Failed schemas
		// are therefore not retried, and create then throws EntityNotFoundException for their
		// types.
		isAlreadyLoaded = true;
	}

	/**
	 * 加载XSD文件
	 * 
	 * @param xsdPath
	 *            xsd文件路径
	 */
	private static void loadXSD(final String xsdPath) {
		InputStream in = null;
		try {
			in = DataObjectCreatorImpl.class.getClassLoader()
					.getResourceAsStream(xsdPath);
			// Turning a missing resource into an exception routes it to the same warn log below
			// instead of passing null to define.
			if (in == null) {
				throw new FileNotFoundException(xsdPath);
			}
			ExtendedXSDHelper.eINSTANCE.define(in, null);
		} catch (Throwable e) {
			logger.warn(null, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable t) {
				}
			}
		}
	}

	/**
	 * 判断是否已经加载过XSD文件
	 * 
	 * @param entityQName
	 *            检查类
	 * 
	 * @return 是否已经加载
	 */
	private static boolean isLoaded(final String entityQName) {
		try {
            return ExtendedTypeHelper.eINSTANCE
                    .getType(entityQName) != null;
		} catch (Throwable t) {
			// Any lookup error counts as not loaded, so the caller goes on to define the schema
			// group.
			return false;
		}
	}
}
