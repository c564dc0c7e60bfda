package com.belvefen.kduck.dao.definition;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stand-in for kduck's definition of a column: its attribute name, its column name and whether it is the primary key.
 */
@Getter
@AllArgsConstructor
public class BeanFieldDef {

    private final String attrName;
    private final String fieldName;
    private final boolean pk;
}
