/*
 * Maps one spreadsheet row to string fields, each tagged with a column position.
 */
package com.belvefen.codingplatform.evaluate.base;

import lombok.Data;

@ExcelParseObject
@Data
public class Evaluation {
    @ExcelColumn(1)
    private String client;
    @ExcelColumn(2)
    private String module;
    @ExcelColumn(3)
    private String firstFunName;
    @ExcelColumn(4)
    private String secFunName;
    @ExcelColumn(5)
    private String workContent;
    @ExcelColumn(6)
    private String evalType;
    /**
     * Column positions skip 7 and 8, so those columns have no field here.
     */
    @ExcelColumn(9)
    private String originHours;
    @ExcelColumn(10)
    private String reduceHours;
    @ExcelColumn(11)
    private String finalHours;

    private String workType;
}
