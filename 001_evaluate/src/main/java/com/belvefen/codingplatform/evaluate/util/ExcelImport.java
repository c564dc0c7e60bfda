/*
 * Reads rows of one xls or xlsx sheet into objects of a class annotated with ExcelParseObject,
 * using reflection. An instance wraps one source: either a file path, or an open stream together
 * with a file name whose extension picks the workbook type. parse walks rows from startRowIdx
 * through the sheet's last row and creates one object per row. Each field marked ExcelColumn is
 * filled through its String setter with the text of the cell at the annotation's column index. The
 * workbook and source stream are closed when parse ends, so a stream given to the constructor is
 * consumed by the first parse.
 */
package com.belvefen.codingplatform.evaluate.util;

import com.belvefen.codingplatform.evaluate.base.ExcelColumn;
import com.belvefen.codingplatform.evaluate.base.ExcelParseObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelImport<T> {

    /**
     * Compared ignoring case against xls and xlsx.
     */
    private String extension;
    /**
     * Zero-based, as taken by Sheet.getSheetAt.
     */
    private int sheetIdx;
    /**
     * Zero-based and inclusive; with 1 and a last row index of 10, parse returns 10 objects.
     */
    private int startRowIdx;
    private int startColIdx;
    /**
     * Stays null when the stream constructor is used, which is how parse tells the two sources
     * apart.
     */
    private String filePath;
    private InputStream excelInputStream;
    private static final String EXCEL_SUFFIX_XLS = "xls";
    private static final String EXCEL_SUFFIX_XLSX = "xlsx";

    public ExcelImport(String filePath, int sheetIdx, int startRowIdx, int startColIdx) {
        this.extension = FilenameUtils.getExtension(filePath);
        this.filePath = filePath;
        this.sheetIdx = sheetIdx;
        this.startRowIdx = startRowIdx;
        this.startColIdx = startColIdx;
    }
    //通过inputstream初始化
    public ExcelImport(InputStream inputStream, String fileName, int sheetIdx, int startRowIdx, int startColIdx) {
    	this.extension = FilenameUtils.getExtension(fileName);
    	this.excelInputStream=inputStream;
    	this.sheetIdx = sheetIdx;
        this.startRowIdx = startRowIdx;
        this.startColIdx = startColIdx;
	}
    

    public List<T> parse(Class<T> excelRowCls) {
        List<T> resultList = new ArrayList<>(100);
        InputStream inputStream = null;
        Workbook excel = null;
        try {
            //做校验
        	ExcelParseObject excelParseObject = excelRowCls.getAnnotation(ExcelParseObject.class);
            // Only the annotation's presence is checked; none of its values are read here.
            if(excelParseObject==null){
                throw new IllegalArgumentException("请设置对象excel解析注解");
            }

            if(org.springframework.util.StringUtils.isEmpty(filePath)){
            	inputStream=excelInputStream;
            }else{
            	inputStream = new FileInputStream(new File(filePath));
            }
            
            // For example "a.XLSX" matches xlsx ignoring case and is opened as XSSFWorkbook, while
            // "a.csv" throws.
            if(EXCEL_SUFFIX_XLS.equalsIgnoreCase(extension)){
                excel = new HSSFWorkbook(inputStream);
            }else if(EXCEL_SUFFIX_XLSX.equalsIgnoreCase(extension)){
                excel = new XSSFWorkbook(inputStream);
            }else{
                throw new RuntimeException("仅支持xls和xlsx结尾的文件");
            }

            //遍历对应页
            Sheet sheet = excel.getSheetAt(sheetIdx);
            //遍历行数
            for (int i = startRowIdx; i <=sheet.getLastRowNum(); i++) {
                // Requires an accessible no-argument constructor on the row class.
                T t = excelRowCls.newInstance();
                // A missing row is null, and every annotated field of its object is then set to an
                // empty string.
                Row row = sheet.getRow(i);
                // getDeclaredFields excludes inherited fields, so annotated fields in a superclass
                // are not filled.
                Field[] fields = excelRowCls.getDeclaredFields();
                for (Field f : fields) {
                    ExcelColumn column = f.getAnnotation(ExcelColumn.class);
                    if (column != null) {
                        String cellValue = ExcelUtils.getCellValue(row == null ? null : row.getCell(column.value()));
                        // The setter name comes from the field name, e.g. field taskName calls
                        // setTaskName(String). A field without such a setter raises
                        // NoSuchMethodException.
                        excelRowCls.getMethod("set" + StringUtils.firstCharToUppercase(f.getName()), String.class).invoke(t, cellValue);
                    }
                }
                resultList.add(t);
            }
            return resultList;
        }catch (Exception e){
            // All failures are wrapped here, including the missing-annotation check above.
            throw new RuntimeException("excel解析异常",e );
        }finally {
            // The workbook is closed before the stream it was read from.
            IOUtils.closeQuietly(excel);
            IOUtils.closeQuietly(inputStream);
        }
    }

}
