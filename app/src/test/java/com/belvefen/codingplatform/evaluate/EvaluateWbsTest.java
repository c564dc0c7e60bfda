/*
 * Checks the WBS evaluation feature through its web endpoints and two of its classes. Spreadsheets
 * are built in memory, uploaded per project, listed, and merged into a downloaded WBS workbook
 * whose rows are compared cell by cell. ScannerInput is driven directly for its two import types
 * and for its refusal of non-Excel files, and WorkPackage for its hour totals. The helpers
 * workbook and read fix the cell layout that the uploads and the checks share. Nothing here
 * removes uploads, so they last for the rest of the run, and each test that uploads uses a project
 * ID of its own.
 */
package com.belvefen.codingplatform.evaluate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.belvefen.codingplatform.evaluate.base.Evaluation;
import com.belvefen.codingplatform.evaluate.base.WorkType;
import com.belvefen.codingplatform.evaluate.util.ExcelUtils;
import com.belvefen.codingplatform.evaluate.workpackage.WorkPackage;
import com.belvefen.kduck.module.file.service.FileService;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Each row in STANDARD_ROWS and CUSTOM_ROWS has nine cells: six text cells, then three hour cells
 * that workbook writes as numbers and leaves out when they are empty.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class EvaluateWbsTest {

    /** 标准评估: each item, then the row with its hours; the last row has no hours row. */
    private static final String[][] STANDARD_ROWS = {
            {"客户A", "模块1", "功能1", "子功能1", "内容1", "新增", "", "", ""},
            {"", "", "", "", "", "", "10", "2", "8"},
            {"客户A", "模块1", "功能1", "子功能2", "内容2", "新增", "", "", ""},
            {"", "", "", "", "", "", "5", "0", "5"},
            {"客户A", "模块9", "功能9", "子功能9", "无功时", "新增", "", "", ""}};
    /** 自定义模版: one row each. */
    private static final String[][] CUSTOM_ROWS = {
            {"客户B", "模块2", "功能3", "子功能3", "内容3", "新增", "4", "0", "4"}};

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    /**
     * Used to check the stored result file directly, since no endpoint here returns it.
     */
    @Autowired
    private FileService fileService;

    @Test
    void downloadTemplatesAnswersTheTemplatesOfBothImportTypes() throws Exception {
        byte[] zip = mockMvc.perform(get("/workbench/wbs/downloadTemplates"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                names.add(entry.getName());
            }
        }
        // Only entry names are checked. The import type sits between dashes, as in the upload
        // names below, which pass the import type and the work type to the server only through the
        // name.
        assertThat(names).anyMatch(name -> name.contains("-标准评估-")).anyMatch(name -> name.contains("-自定义模版-"));
    }

    @Test
    void uploadedFilesAreListedByProject() throws Exception {
        // The creatorId is the u1 from the headers that upload adds, and each project's uploads
        // share the group wbs-origin-<projectId>.
        upload("P-LIST", "评估-自定义模版-前端开发工作.xls", CUSTOM_ROWS)
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.data.groupCode").value("wbs-origin-P-LIST"))
                .andExpect(jsonPath("$.data.creatorId").value("u1"));

        mockMvc.perform(get("/workbench/wbs/listOriginFiles").param("projectId", "P-LIST"))
                .andExpect(jsonPath("$.data[0].fileName").value("评估-自定义模版-前端开发工作.xls"));
        // A project with no uploads gives an empty list, not an error.
        mockMvc.perform(get("/workbench/wbs/listOriginFiles").param("projectId", "P-NONE"))
                .andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void downloadWbsReadsEachUploadedFileAndStoresTheWorkbook() throws Exception {
        // Columns 0 and 1 of every WBS row come from this PROJECT row.
        jdbcTemplate.update("INSERT INTO PROJECT VALUES ('P-WBS', '安全平台', '李经理')");
        upload("P-WBS", "评估-标准评估-后端开发工作.xlsx", STANDARD_ROWS);
        upload("P-WBS", "评估-自定义模版-前端开发工作.xls", CUSTOM_ROWS);

        // Without fileIds, every file uploaded to the project is read. The standard file gives two
        // items; its last item has no hours row and is left out. Those two keep final hours 8 and
        // 5, so 模块1 and 功能1 both total 8 + 5 = 13.0. The custom file adds one item of 4. The work
        // type column comes from the end of each file name, and the standard file's rows, uploaded
        // first, come first.
        List<List<String>> rows = downloadWbs(get("/workbench/wbs/downloadWbs").param("projectId", "P-WBS"));

        assertThat(rows).containsExactly(
                List.of("安全平台", "李经理", "客户A", "模块1", "13.0", "功能1", "13.0", "子功能1", "8.0", "后端开发工作", "内容1", "8.0"),
                List.of("安全平台", "李经理", "客户A", "模块1", "13.0", "功能1", "13.0", "子功能2", "5.0", "后端开发工作", "内容2", "5.0"),
                List.of("安全平台", "李经理", "客户B", "模块2", "4.0", "功能3", "4.0", "子功能3", "4.0", "前端开发工作", "内容3", "4.0"));
        // The generated workbook is also saved, under the group wbs-result-<projectId>.
        assertThat(fileService.listFilesByGroupId(new String[]{"wbs-result-P-WBS"}, null)).hasSize(1);
    }

    @Test
    void downloadWbsTakesOnlyTheChosenFilesAndPrefixesEachModule() throws Exception {
        jdbcTemplate.update("INSERT INTO PROJECT VALUES ('P-PICK', '安全平台', '李经理')");
        // This file is uploaded but not chosen, so none of its rows may appear.
        upload("P-PICK", "评估-标准评估-后端开发工作.xls", STANDARD_ROWS);
        String fileId = JsonPath.read(upload("P-PICK", "评估-自定义模版-前端开发工作.xls", CUSTOM_ROWS)
                .andReturn().getResponse().getContentAsString(), "$.data.fileId");

        // fileIds limits the read to the given uploads. The prefix goes in front of each module
        // name, so 模块2 becomes X-模块2.
        List<List<String>> rows = downloadWbs(get("/workbench/wbs/downloadWbs").param("projectId", "P-PICK")
                .param("fileIds", fileId).param("prefix", "X-"));

        assertThat(rows).extracting(row -> row.get(3)).containsExactly("X-模块2");
    }

    @Test
    void downloadWbsClosesEveryFileWhenOneIsRefused() throws Exception {
        // Both names end in .csv although workbook builds xls bytes for them, so the refusal goes
        // by file name. Two files are uploaded so that the one not refused must be closed as well.
        upload("P-CSV", "评估-自定义模版-前端开发工作.csv", CUSTOM_ROWS);
        upload("P-CSV", "评估-自定义模版-后端开发工作.csv", CUSTOM_ROWS);

        // perform rethrows the unhandled exception wrapped, and hasRootCauseMessage unwraps it
        // down to the message that only xls and xlsx endings are accepted.
        assertThatThrownBy(() -> mockMvc.perform(get("/workbench/wbs/downloadWbs").param("projectId", "P-CSV")))
                .hasRootCauseMessage("仅支持xls和xlsx结尾的文件");
        // Walks every descriptor still open in this JVM. Where /proc/self/fd does not exist,
        // newDirectoryStream throws and the test fails.
        try (DirectoryStream<Path> openFiles = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
            for (Path openFile : openFiles) {
                // Each fd entry is a symbolic link, and getCanonicalPath follows it to the file. A
                // path containing test-files would be an upload left open after the refusal.
                assertThat(openFile.toFile().getCanonicalPath()).doesNotContain("test-files");
            }
        }
    }

    @Test
    void workTypeMainPrintsTheWorkTypes() {
        // System.out is swapped for a buffer and restored in finally, so a throwing main cannot
        // leave later output going into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            WorkType.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The types are printed comma separated. The commas around 后端设计工作 make it match a whole
        // middle entry, not part of one.
        assertThat(printed.toString()).startsWith("销售工作,售前工作,").contains(",后端设计工作,");
    }

    @Test
    void standardImportPairsEachItemWithItsHoursRowAndCustomImportTakesEachRow() throws Exception {
        // The standard import pairs each item row with the row below it. 内容1 takes origin hours 10
        // from column J and final hours 8 from column L, and 内容2 takes 5 and 5. The last item,
        // with no hours row, gives nothing.
        List<Evaluation> standard = scan("标准评估", STANDARD_ROWS);
        assertThat(standard).extracting(Evaluation::getWorkContent, Evaluation::getOriginHours, Evaluation::getFinalHours)
                .containsExactly(tuple("内容1", "10.0", "8.0"), tuple("内容2", "5.0", "5.0"));

        // The custom import takes every row as its own item, hours rows included, so the same five
        // rows give five items. Row 1 gets final hours 8 from column L.
        List<Evaluation> custom = scan("自定义模版", STANDARD_ROWS);
        assertThat(custom).hasSize(STANDARD_ROWS.length);
        assertThat(custom.get(1).getFinalHours()).isEqualTo("8.0");
        // A row never written between two data rows still gives an item with empty texts, so rows
        // are read by index from first to last, not only those that exist.
        assertThat(scan("自定义模版", new String[][]{CUSTOM_ROWS[0], null, CUSTOM_ROWS[0]}))
                .extracting(Evaluation::getWorkContent).containsExactly("内容3", "", "内容3");
    }

    @Test
    void aFileThatIsNotAnExcelWorkbookIsRefusedAndClosed() {
        // This is a one-element array because the anonymous stream may capture only effectively
        // final locals but must still record the call.
        boolean[] closed = {false};
        ScannerInput input = new ScannerInput();
        input.setImportType("自定义模版");
        input.setFileName("评估-自定义模版-前端开发工作.csv");
        // The overridden close shows that importTable closes the stream even when it refuses the
        // file.
        input.setEvalTableStream(new ByteArrayInputStream("客户,模块".getBytes()) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        assertThatThrownBy(input::importTable).hasRootCauseMessage("仅支持xls和xlsx结尾的文件");
        assertThat(closed[0]).isTrue();
    }

    @Test
    void hoursAreSummedPerModuleAndFunctionAndZeroHourItemsAreLeftOut() throws Exception {
        // Expected totals: 模块1 is 1.5 + 2 + 3 + 4 = 10.5; its 功能1 is 1.5 + 2 + 3 = 6.5; and 子功能1
        // under it is 1.5 + 2 = 3.5. Under 模块2 the "0" and empty items are left out, leaving 6 at
        // all three levels.
        List<Evaluation> evaluations = List.of(
                evaluation("模块1", "功能1", "子功能1", "1.5"), evaluation("模块1", "功能1", "子功能1", "2"),
                evaluation("模块1", "功能1", "子功能2", "3"), evaluation("模块1", "功能2", "子功能1", "4"),
                evaluation("模块2", "功能1", "子功能1", "0"), evaluation("模块2", "功能1", "子功能1", ""),
                evaluation("模块2", "功能1", "子功能1", "6"));
        // read parses with HSSF, so the export written to this path has to be in xls format.
        File file = Files.createTempFile("wbs", ".xls").toFile();
        new WorkPackage().exportWorkPackage(evaluations, file.getPath());

        // Columns 3 to 8 hold module, its hours, function, its hours, sub-function and its hours.
        // Each kept item keeps its own row, so the two 子功能1 items under 功能1 give two rows that
        // both show 3.5.
        assertThat(read(Files.readAllBytes(file.toPath()))).extracting(row -> row.subList(3, 9)).containsExactly(
                List.of("模块1", "10.5", "功能1", "6.5", "子功能1", "3.5"),
                List.of("模块1", "10.5", "功能1", "6.5", "子功能1", "3.5"),
                List.of("模块1", "10.5", "功能1", "6.5", "子功能2", "3.0"),
                List.of("模块1", "10.5", "功能2", "4.0", "子功能1", "4.0"),
                List.of("模块2", "6.0", "功能1", "6.0", "子功能1", "6.0"));
    }

    private ResultActions upload(String projectId, String fileName, String[][] rows)
            throws Exception {
        // Every upload is signed in as u1 through the X-User-Id and X-Login-Name headers, and it
        // carries the xls content type whatever its name.
        return mockMvc.perform(multipart("/workbench/wbs/uploadOriginFile")
                .file(new MockMultipartFile("multipartFiles", fileName, "application/vnd.ms-excel", workbook(fileName, rows)))
                .param("projectId", projectId)
                .header("X-User-Id", "u1").header("X-Login-Name", "zhangsan"))
                .andExpect(status().isOk());
    }

    private List<List<String>> downloadWbs(MockHttpServletRequestBuilder request) throws Exception {
        // The WBS download answers the xls workbook bytes themselves, which read parses.
        byte[] wbs = mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        return read(wbs);
    }

    /**
     * Unlike an upload, the import type and work type are set directly here. The fixed .xls name
     * makes workbook build, and importTable accept, an xls file.
     */
    private static List<Evaluation> scan(String importType, String[][] rows) throws Exception {
        ScannerInput input = new ScannerInput();
        input.setImportType(importType);
        input.setWorkType("测试工作");
        input.setFileName("评估.xls");
        input.setEvalTableStream(new ByteArrayInputStream(workbook("评估.xls", rows)));
        return input.importTable();
    }

    /** A workbook laid out as the templates: data from the 4th row, columns B-G and J-L; no row for a null. */
    private static byte[] workbook(String fileName, String[][] rows) throws Exception {
        // A name ending in .xlsx gets an XSSF workbook; any other name, .csv included, gets an
        // HSSF (xls) one.
        try (Workbook workbook = fileName.endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook();
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            for (int i = 0; i < rows.length; i++) {
                if (rows[i] == null) {
                    continue; // a row never written
                }
                // 3 + i puts the first row at index 3, the 4th row. A null row still advances i,
                // which leaves a gap.
                Row row = sheet.createRow(3 + i);
                for (int j = 0; j < rows[i].length; j++) {
                    if (j < 6) {
                        row.createCell(1 + j).setCellValue(rows[i][j]);
                    } else if (!rows[i][j].isEmpty()) {
                        row.createCell(3 + j).setCellValue(Double.parseDouble(rows[i][j]));
                    }
                }
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }

    /** The rows under the WBS header, each its first twelve cells. */
    private static List<List<String>> read(byte[] wbs) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try (Workbook workbook = new HSSFWorkbook(new ByteArrayInputStream(wbs))) {
            Sheet sheet = workbook.getSheetAt(0);
            // Row 0 is the header, and getLastRowNum is the last index itself, hence <=.
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                List<String> row = new ArrayList<>();
                for (int j = 0; j < 12; j++) {
                    // Numeric cells come back as Java prints a double, such as 13.0 or 4.0, which
                    // is why the expected hours end in .0.
                    row.add(ExcelUtils.getCellValue(sheet.getRow(i).getCell(j)));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Sets only the fields WorkPackage groups and sums by.
     */
    private static Evaluation evaluation(String module, String firstFunName, String secFunName, String finalHours) {
        Evaluation evaluation = new Evaluation();
        evaluation.setModule(module);
        evaluation.setFirstFunName(firstFunName);
        evaluation.setSecFunName(secFunName);
        evaluation.setFinalHours(finalHours);
        return evaluation;
    }
}
