package com.belvefen.kduck.dao.sqlbuilder;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stand-in for kduck's built query: the SQL and its parameters in order.
 */
@Getter
@AllArgsConstructor
public class SqlObject {

    private final String sql;
    private final List<Object> paramValues;
}
