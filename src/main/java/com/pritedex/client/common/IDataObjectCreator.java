package com.pritedex.client.common;

import com.pritedex.client.common.exception.EntityNotFoundException;
import com.pritedex.client.common.help.DataObjectCreatorImpl;

import commonj.sdo.DataObject;

/**
 * 数据对象性创建。<p>
 * 继承者需要实现一个无参构造方法。<p>
 * 初始化时将调用load()方法。<p>
 * 调用create(XXX)将创建XXX类型SDO实例
 */
public interface IDataObjectCreator {
	
	/**
	 * Created when the interface is first initialized, always from DataObjectCreatorImpl.
	 * Implementations need a no-arg constructor.
	 */
	public static IDataObjectCreator INSTANCE = new DataObjectCreatorImpl() ;
	
	/**
	 * 加载
	 */
	void load();
	
	/**
	 * 根据实体名称创建DataObject
	 * @param <T> 范型
	 * @param entityName 实体名称
	 * @return 创建的DataObject实例
	 * @throws EntityNotFoundException 找不到实体异常
	 */
	<T extends DataObject> T create(String entityName) throws EntityNotFoundException;
	

}
