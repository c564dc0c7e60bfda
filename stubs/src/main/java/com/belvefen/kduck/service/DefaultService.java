package com.belvefen.kduck.service;

import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.definition.BeanFieldDef;
import com.belvefen.kduck.dao.sqlbuilder.SqlObject;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Stand-in for kduck's base of services: reads and writes the tables of the current data source (see
 * {@code DataSourceSwitch}), knowing each table from the database's own metadata; column user_end_date is
 * attribute userEndDate.
 */
public class DefaultService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public BeanEntityDef getEntityDef(String tableName) {
        return jdbcTemplate.execute((ConnectionCallback<BeanEntityDef>) connection -> {
            DatabaseMetaData metaData = connection.getMetaData();
            Set<String> pkNames = new HashSet<>();
            try (ResultSet pks = metaData.getPrimaryKeys(null, null, tableName)) {
                while (pks.next()) {
                    pkNames.add(pks.getString("COLUMN_NAME"));
                }
            }
            List<BeanFieldDef> fieldList = new ArrayList<>();
            try (ResultSet columns = metaData.getColumns(null, null, tableName, null)) {
                while (columns.next()) {
                    String column = columns.getString("COLUMN_NAME");
                    fieldList.add(new BeanFieldDef(JdbcUtils.convertUnderscoreNameToPropertyName(column), column,
                            pkNames.contains(column)));
                }
            }
            return new BeanEntityDef(tableName, fieldList);
        });
    }

    /**
     * Inserts the attributes that are set; a missing primary key is made.
     */
    public void add(String tableName, ValueMap values) {
        BeanEntityDef entityDef = getEntityDef(tableName);
        BeanFieldDef pkField = entityDef.getPkField();
        if (values.get(pkField.getAttrName()) == null) {
            values.setValue(pkField.getAttrName(), UUID.randomUUID().toString().replace("-", ""));
        }
        List<BeanFieldDef> fields = entityDef.getFieldList().stream()
                .filter(field -> values.containsKey(field.getAttrName())).collect(Collectors.toList());
        jdbcTemplate.update("INSERT INTO " + tableName + "("
                        + fields.stream().map(BeanFieldDef::getFieldName).collect(Collectors.joining(", "))
                        + ") VALUES(" + fields.stream().map(field -> "?").collect(Collectors.joining(", ")) + ")",
                fields.stream().map(field -> values.get(field.getAttrName())).toArray());
    }

    /**
     * Updates, in the row of the record's primary key, only the attributes that are set.
     */
    public void update(String tableName, ValueMap values) {
        BeanEntityDef entityDef = getEntityDef(tableName);
        BeanFieldDef pkField = entityDef.getPkField();
        List<BeanFieldDef> fields = entityDef.getFieldList().stream()
                .filter(field -> !field.isPk() && values.containsKey(field.getAttrName())).collect(Collectors.toList());
        List<Object> paramValues = fields.stream().map(field -> values.get(field.getAttrName())).collect(Collectors.toList());
        paramValues.add(values.get(pkField.getAttrName()));
        jdbcTemplate.update("UPDATE " + tableName + " SET "
                        + fields.stream().map(field -> field.getFieldName() + " = ?").collect(Collectors.joining(", "))
                        + " WHERE " + pkField.getFieldName() + " = ?",
                paramValues.toArray());
    }

    /**
     * The rows of the page asked for, each made into a bean from its attributes; the page gets the count of all rows.
     */
    public <T> List<T> listForBean(SqlObject sqlObject, Page page, Function<Map<String, Object>, T> beanCreator) {
        List<Object> paramValues = new ArrayList<>(sqlObject.getParamValues());
        page.setCount(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + sqlObject.getSql() + ") T", Long.class,
                paramValues.toArray()));
        paramValues.add(page.getPageSize());
        paramValues.add((page.getCurrentPage() - 1) * page.getPageSize());
        return jdbcTemplate.query(sqlObject.getSql() + " LIMIT ? OFFSET ?", (rs, rowNum) -> {
            ResultSetMetaData metaData = rs.getMetaData();
            Map<String, Object> values = new HashMap<>();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                values.put(JdbcUtils.convertUnderscoreNameToPropertyName(JdbcUtils.lookupColumnName(metaData, i)),
                        JdbcUtils.getResultSetValue(rs, i));
            }
            return beanCreator.apply(values);
        }, paramValues.toArray());
    }
}
