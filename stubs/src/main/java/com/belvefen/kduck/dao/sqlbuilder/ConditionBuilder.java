package com.belvefen.kduck.dao.sqlbuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for kduck's WHERE and ORDER BY of a select: a condition whose parameter has no value (null or empty) is
 * left out.
 */
public class ConditionBuilder {

    public enum ConditionType {
        EQUALS("="), CONTAINS("LIKE"), GREATER_OR_EQUALS(">="), LESS_OR_EQUALS("<=");

        private final String operator;

        ConditionType(String operator) {
            this.operator = operator;
        }
    }

    private final Map<String, Object> paramMap;
    private final List<String> conditions = new ArrayList<>();
    private final List<Object> paramValues = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();

    ConditionBuilder(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public ConditionBuilder and(String fieldName, ConditionType type, String paramName) {
        Object value = paramMap.get(paramName);
        if (value != null && !"".equals(value)) {
            conditions.add(fieldName + " " + type.operator + " ?");
            paramValues.add(type == ConditionType.CONTAINS ? "%" + value + "%" : value);
        }
        return this;
    }

    public OrderBuilder orderBy() {
        return new OrderBuilder();
    }

    String toSql() {
        return (conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions))
                + (orders.isEmpty() ? "" : " ORDER BY " + String.join(", ", orders));
    }

    List<Object> getParamValues() {
        return paramValues;
    }

    public class OrderBuilder {

        public OrderBuilder asc(String fieldName) {
            orders.add(fieldName + " ASC");
            return this;
        }

        public OrderBuilder desc(String fieldName) {
            orders.add(fieldName + " DESC");
            return this;
        }
    }
}
