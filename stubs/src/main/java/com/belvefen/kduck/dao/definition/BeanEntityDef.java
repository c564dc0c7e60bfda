package com.belvefen.kduck.dao.definition;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stand-in for kduck's definition of a table: its name and columns.
 */
@Getter
@AllArgsConstructor
public class BeanEntityDef {

    private final String tableName;
    private final List<BeanFieldDef> fieldList;

    public BeanFieldDef getPkField() {
        return fieldList.stream().filter(BeanFieldDef::isPk).findFirst().orElse(null);
    }
}
