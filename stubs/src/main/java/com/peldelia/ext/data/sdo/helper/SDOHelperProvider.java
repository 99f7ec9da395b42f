/*
 * Stand-in for the host platform's SDO runtime (see README). Registered in
 * META-INF/services/commonj.sdo.impl.HelperProvider so that DataFactory.INSTANCE works.
 * Only the data factory is provided.
 */
package com.peldelia.ext.data.sdo.helper;

import commonj.sdo.DataObject;
import commonj.sdo.Type;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.DataHelper;
import commonj.sdo.helper.EqualityHelper;
import commonj.sdo.helper.TypeHelper;
import commonj.sdo.helper.XMLHelper;
import commonj.sdo.helper.XSDHelper;
import commonj.sdo.impl.ExternalizableDelegator.Resolvable;
import commonj.sdo.impl.HelperProvider;

public class SDOHelperProvider extends HelperProvider {

    private final DataFactory dataFactory = new DataFactory() {
        public DataObject create(Type type) {
            return PathDataObject.create(type);
        }

        // An unknown type is defined on the fly here, whereas SDO's DataFactory.create throws
        // IllegalArgumentException when the uri and name match no type.
        public DataObject create(String uri, String typeName) {
            Type type = ExtendedTypeHelper.eINSTANCE.getType(uri + "." + typeName);
            return create(type != null ? type : ExtendedTypeHelper.eINSTANCE.define(uri, typeName));
        }

        public DataObject create(Class interfaceClass) {
            throw new UnsupportedOperationException(interfaceClass.getName());
        }
    };

    public DataFactory dataFactory() {
        return dataFactory;
    }

    public CopyHelper copyHelper() {
        return null;
    }

    public DataHelper dataHelper() {
        return null;
    }

    public EqualityHelper equalityHelper() {
        return null;
    }

    public TypeHelper typeHelper() {
        return null;
    }

    public XMLHelper xmlHelper() {
        return null;
    }

    public XSDHelper xsdHelper() {
        return null;
    }

    public Resolvable resolvable() {
        return null;
    }

    public Resolvable resolvable(Object target) {
        return null;
    }
}
