/*
 * Stand-in for the host platform (see README): creates query criteria.
 */
package com.eos.das.entity;

import java.util.ArrayList;
import java.util.List;

public final class DASManager {

    private DASManager() {
    }

    public static IDASCriteria createCriteria(String entityName) {
        final List<ExpressionHelper.Expression> expressions = new ArrayList<ExpressionHelper.Expression>();
        return new IDASCriteria() {
            public IDASCriteria add(ExpressionHelper.Expression expression) {
                expressions.add(expression);
                return this;
            }

            public List<ExpressionHelper.Expression> getExpressions() {
                return expressions;
            }
        };
    }
}
