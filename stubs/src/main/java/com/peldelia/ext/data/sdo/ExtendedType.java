/*
 * Stand-in for the host platform's SDO runtime (see README): the type of a data object.
 */
package com.peldelia.ext.data.sdo;

import commonj.sdo.Type;

public interface ExtendedType extends Type {
}
