/*
 * Stand-in for the host platform (see README): a query criteria of entity objects.
 */
package com.eos.das.entity;

import java.util.List;

public interface IDASCriteria {

    IDASCriteria add(ExpressionHelper.Expression expression);

    List<ExpressionHelper.Expression> getExpressions();
}
