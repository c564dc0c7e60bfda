/*
 * Spreadsheet helpers. getCellValue turns a POI cell into text. downloadExcel fills a classpath
 * template with a list through jXLS and writes the resulting workbook to a file path or a caller's
 * stream.
 */
package com.belvefen.codingplatform.evaluate.util;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jxls.transformer.XLSTransformer;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelUtils {

    /**
     * Null, blank, error and unset cells all give an empty string. Numbers use Double formatting,
     * so a cell holding 3 gives "3.0".
     */
    public static String getCellValue(Cell cell){
        String cellStringValue="";
        if (cell != null) {
            switch (cell.getCellTypeEnum()) {
                case FORMULA:
                    // A formula cell is read as its cached numeric result, in the same format as
                    // NUMERIC.
                    cellStringValue = String.valueOf(cell.getNumericCellValue());
                    break;
                case STRING:
                    cellStringValue = cell.getStringCellValue();
                    break;
                case NUMERIC:
                    cellStringValue = String.valueOf(cell.getNumericCellValue());
                    break;
                case BLANK:
                    cellStringValue = "";
                    break;
                case BOOLEAN:
                    cellStringValue = String.valueOf(cell.getBooleanCellValue());
                    break;
                case ERROR:
                case _NONE:
                default:
                    break;
            }
        }
        return cellStringValue;
    }

    /**
     *  开始填充excel模板然后输出excel文件
     * @param srcFilePath
     * @param tableBody
     * @param destFilePath
     * @throws Exception
     */
    public static void downloadExcel(String srcFilePath,List<?> tableBody,String destFilePath) throws Exception {
        // Opens a buffered stream on the destination path and closes it after the template is
        // written.
        try(OutputStream os =new BufferedOutputStream(new FileOutputStream(destFilePath))) {
            downloadExcel(srcFilePath,tableBody,os);
        }
    }
    
    public static void downloadExcel(String srcFilePath,List<?> tableBody,OutputStream outputStream) throws Exception {
    	XLSTransformer transformer = new XLSTransformer();
        Map<String, Object> beanParams = new HashMap<>(tableBody.size());
        // The template refers to the rows under the name "list".
        beanParams.put("list", tableBody);
        // Resolved through Class.getResourceAsStream: a leading slash starts at the classpath
        // root, otherwise the path is relative to this class's package.
        try (InputStream is = ExcelUtils.class.getResourceAsStream(srcFilePath)) {
            Workbook workbook = transformer.transformXLS(is, beanParams);
            // The output stream is not closed here; the caller keeps ownership of it.
            workbook.write(outputStream);
        }
    }
}
