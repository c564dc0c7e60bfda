package com.belvefen.kduck.dao.sqlbuilder;

import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.definition.BeanFieldDef;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for kduck's select builder: the bound columns (all by default) of the table, with the conditions and
 * order of its {@link ConditionBuilder}, the condition values taken from the parameter map.
 */
public class SelectBuilder {

    private final BeanEntityDef entityDef;
    private final ConditionBuilder conditionBuilder;
    private String fields = "*";

    public SelectBuilder(BeanEntityDef entityDef, Map<String, Object> paramMap) {
        this.entityDef = entityDef;
        this.conditionBuilder = new ConditionBuilder(paramMap);
    }

    public SelectBuilder bindFields(String alias, List<BeanFieldDef> fieldList) {
        String prefix = alias.isEmpty() ? "" : alias + ".";
        fields = fieldList.stream().map(field -> prefix + field.getFieldName()).collect(Collectors.joining(", "));
        return this;
    }

    public ConditionBuilder where(String fieldName, ConditionBuilder.ConditionType type, String paramName) {
        return conditionBuilder.and(fieldName, type, paramName);
    }

    public SqlObject build() {
        return new SqlObject("SELECT " + fields + " FROM " + entityDef.getTableName() + conditionBuilder.toSql(),
                conditionBuilder.getParamValues());
    }
}
