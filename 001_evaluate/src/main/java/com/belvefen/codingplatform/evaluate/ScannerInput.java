/*
 * Reads an evaluation spreadsheet from the stream into Evaluation rows, prefixing each row's
 * module with modulePrefix and stamping it with workType. importTable picks the reading by
 * importType: "自定义模版" returns the parsed rows unchanged, and any other value treats consecutive
 * rows as pairs, merging each pair into one result. All fields must be set before importTable is
 * called, and a null importType makes the switch throw NullPointerException.
 */
package com.belvefen.codingplatform.evaluate;

import com.belvefen.codingplatform.evaluate.base.Evaluation;
import com.belvefen.codingplatform.evaluate.util.ExcelImport;
import lombok.Data;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@Data
public class ScannerInput {
    private String workType;
    private InputStream evalTableStream;
    private String fileName;
    private String importType;
    private String modulePrefix = "";

    public List<Evaluation> importTable() {
        switch (importType) {
            case "自定义模版":
                return importCustomEvalTable();
            case "标准评估":
            default:
                return importEvalTable();
        }
    }

    private List<Evaluation> importEvalTable() {
        List<Evaluation> originList = importCustomEvalTable();

        // Rows come in pairs, and a trailing odd row is dropped; for example, 5 parsed rows become
        // 4 rows and then 2 results.
        int size = 2;
        if (originList.size() % size != 0) {
            // 不足一组 则剔除
            originList.remove(originList.size() - 1);
        }
        List<Evaluation> finalList = new ArrayList<>(originList.size() / size);

        for (int i = 0; i < originList.size(); i += size) {
            Evaluation evaluation = originList.get(i);
            Evaluation hoursEval = originList.get(i + 1);
            // The hour values of the second row in each pair overwrite those of the first row,
            // which is the one kept.
            evaluation.setOriginHours(hoursEval.getOriginHours());
            evaluation.setReduceHours(hoursEval.getReduceHours());
            evaluation.setFinalHours(hoursEval.getFinalHours());
            evaluation.setWorkType(workType);
            finalList.add(evaluation);
        }

        return finalList;
    }

    private List<Evaluation> importCustomEvalTable() {
        ExcelImport<Evaluation> excelImport = new ExcelImport<>(evalTableStream, fileName, 0,3, 1);
        List<Evaluation> evaluationList = excelImport.parse(Evaluation.class);
        for (Evaluation evaluation : evaluationList) {
            // With the default empty prefix, the module text stays as parsed.
            evaluation.setModule(modulePrefix + evaluation.getModule());
            evaluation.setWorkType(workType);
        }
        return evaluationList;
    }
}
