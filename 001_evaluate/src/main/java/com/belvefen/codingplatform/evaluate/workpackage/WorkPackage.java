/*
 * Models one work-package row for export and builds a list of such rows from evaluations.
 * exportWorkPackage makes two passes over the evaluations. The first pass sums final hours per
 * module, per module and first-level function, and per module, first-level and second-level
 * function. The second pass builds one WorkPackage for each evaluation, copies those totals into
 * it, and takes the project name and manager from this instance. The rows with positive hours go
 * to ExcelUtils with a template path, so both fields should be set before export.
 */
package com.belvefen.codingplatform.evaluate.workpackage;

import com.belvefen.codingplatform.evaluate.base.Evaluation;
import com.belvefen.codingplatform.evaluate.util.ExcelUtils;
import lombok.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Data
public class WorkPackage {

    private String projectName;       //项目名称
    private String projectManager;    //项目经理
    private String client;            //客户
    private String module;            //模块
    private Double moduleHours;       //模块功时
    private String firstFunName;      //一级功能点名称
    private Double firstFunHours;     //一级功能点功时
    private String secFunName;        //二级功能点名称
    private Double secFunHours;       //二级功能点功时
    private String workType;          //工作类型
    private String workPackageContent;//工作包内容
    private Double workPackageHours;  //工作包功时

    private String workPackageResult;//工作包结果 = 客户|模块|一级功能点|二级功能点|工作包内容
    private String workTypeResult;//工作类型结果 = 项目名称+工作类型
    private String moduleResult;//模块结果 = 项目名称-客户+模块
    private String workPackageResultDetail;//工作包结果明细 = 项目名称+工作类型+工作包结果

    /**
     * Null fields appear as the text "null". For example, client A, module M, first F, second S
     * and content C give "A|M|F|S|C".
     */
    public String getWorkPackageResult(){
        return String.format("%s|%s|%s|%s|%s",client,module,firstFunName,secFunName,workPackageContent);
    }

    /**
     * There is no separator between the two parts, so project "P" with work type "dev" gives
     * "Pdev".
     */
    public String getWorkTypeResult(){
        return String.format("%s%s",projectName,workType);
    }

    /**
     * With project P, client A and module M the result is "P-AM".
     */
    public String getModuleResult(){
        return String.format("%s-%s%s",projectName,client,module);
    }

    /**
     * Reuses getWorkPackageResult, so project P, type dev and parts A, M, F, S, C give
     * "PdevA|M|F|S|C".
     */
    public String getWorkPackageResultDetail(){
        return String.format("%s%s%s",projectName,workType,getWorkPackageResult());
    }

    public void exportWorkPackage(List<Evaluation> evaluations,String outPutPath) throws Exception{
        //计算模块功时总和
        Map<String,BigDecimal> moduleHoursMap = new HashMap<>(evaluations.size());
        //计算一级功能点功时总和
        Map<String,BigDecimal> firstHoursMap = new HashMap<>(evaluations.size());
        //计算二级功能点功时总和
        Map<String,BigDecimal> secHoursMap = new HashMap<>(evaluations.size());

        evaluations.forEach(eval->{
            // A null or empty value is written back as "0" into the caller's evaluation. This lets
            // the BigDecimal and parseDouble calls below accept it. Text that is only whitespace
            // still throws NumberFormatException.
            if(eval.getFinalHours() == null|| "".equalsIgnoreCase(eval.getFinalHours())){
                eval.setFinalHours("0");
            }
            String module = eval.getModule();
            String firstFunName = eval.getFirstFunName();
            String secFunName = eval.getSecFunName();

            //计算模块总功时
            if(moduleHoursMap.containsKey(module)){
                BigDecimal addResult = moduleHoursMap.get(module).add(new BigDecimal(eval.getFinalHours()));
                moduleHoursMap.put(module,addResult);
            }else{
                moduleHoursMap.put(module,new BigDecimal(eval.getFinalHours()));
            }

            //计算一级功能点总功时
            String firstKey = String.format("%s-%s",module,firstFunName);
            // The key includes the module, so the same first-level function name under two modules
            // is totalled separately. For example, rows of 2 and 3 hours under M and F give "M-F"
            // = 5.
            if(firstHoursMap.containsKey(firstKey)){
                BigDecimal addResult = firstHoursMap.get(firstKey).add(new BigDecimal(eval.getFinalHours()));
                firstHoursMap.put(firstKey,addResult);
            }else{
                firstHoursMap.put(firstKey,new BigDecimal(eval.getFinalHours()));
            }


            // Rows under M, F and S of 2 and 3 hours give 5 here, while the M and M-F totals also
            // include every other row under them.
            String secKey = String.format("%s-%s-%s",module,firstFunName,secFunName);
            if(secHoursMap.containsKey(secKey)){
                BigDecimal addResult = secHoursMap.get(secKey).add(new BigDecimal(eval.getFinalHours()));
                secHoursMap.put(secKey,addResult);
            }else{
                secHoursMap.put(secKey,new BigDecimal(eval.getFinalHours()));
            }



        });
        List<WorkPackage> workPackages = new ArrayList<>(evaluations.size());
        // Each key looked up here was stored in the first pass, so the map gets below always find
        // a value.
        evaluations.forEach(eval->{
            String firstKey = String.format("%s-%s",eval.getModule(),eval.getFirstFunName());
            String secKey = String.format("%s-%s-%s",eval.getModule(),eval.getFirstFunName(),eval.getSecFunName());


            WorkPackage detail = new WorkPackage();
            detail.setProjectName(projectName);
            detail.setProjectManager(projectManager);
            detail.setClient(eval.getClient());
            detail.setModule(eval.getModule());
            detail.setModuleHours(moduleHoursMap.get(eval.getModule()).doubleValue());
            detail.setFirstFunName(eval.getFirstFunName());
            detail.setFirstFunHours(firstHoursMap.get(firstKey).doubleValue());
            detail.setSecFunName(eval.getSecFunName());
            detail.setSecFunHours(secHoursMap.get(secKey).doubleValue());
            detail.setWorkType(eval.getWorkType());
            detail.setWorkPackageContent(eval.getWorkContent());
            detail.setWorkPackageHours(Double.parseDouble(eval.getFinalHours()));
            // Rows with zero or negative hours are left out of the export, but their hours were
            // still added into the module and function totals above.
            if(detail.getWorkPackageHours()>0){
                workPackages.add(detail);
            }
        });
        // Writes the rows into a copy of the template at the given output path.
        ExcelUtils.downloadExcel("/template/workPackageTemplate.xls",workPackages,outPutPath);
    }
}
