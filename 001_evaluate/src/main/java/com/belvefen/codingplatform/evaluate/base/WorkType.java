/*
 * Lists the work categories, each with a display name and an input label, and maps text back to a
 * category by its input label. getWorkType compares labels without regard to case and returns null
 * when nothing matches, including for null input. printAll joins every input label in declaration
 * order, and main prints that list.
 */
package com.belvefen.codingplatform.evaluate.base;

import java.util.Arrays;
import java.util.stream.Collectors;

public enum WorkType {
    /**
     * 销售工作
     */
    sale("销售工作", "销售工作"),

    /**
     * 售前工作
     */
    sale_before("售前工作", "售前工作"),
    /**
     * 采购工作
     */
    buy("采购工作", "采购工作"),
    /**
     * 管理工作
     */
    management("管理工作", "管理工作"),

    /**
     * 需求工作
     */
    req("需求工作", "需求工作"),
    /**
     * 美术设计工作
     */
    art_design("美术设计工作", "美术设计工作"),
    /**
     * 移动工作
     */
    mobile("移动工作", "移动工作"),
    /**
     * 前端开发工作
     */
    frontend("前端开发工作", "前端开发工作"),
    /**
     * 后端开发工作
     */
    java("后端开发工作", "后端开发工作"),
    /**
     * 后端设计工作
     */
    java_design("后端开发工作", "后端设计工作"),
    /**
     * 培训工作
     */
    training("培训工作", "培训工作"),
    /**
     * 测试工作
     */
    test("测试工作", "测试工作"),
    /**
     * 实施工作
     */
    deploy("实施工作", "实施工作"),
    /**
     * 运营工作
     */
    ops("运营工作", "运营工作"),
    /**
     * 数据工作
     */
    data("数据工作", "数据工作"),
    /**
     * 研发工作
     */
    dev("研发工作", "研发工作"),
    /**
     * 营销宣传
     */
    sale_out("营销宣传", "营销宣传"),
    /**
     * 软件业务研发
     */
    soft_dev("软件业务研发", "软件业务研发"),
    /**
     * 团队沟通与协作
     */
    team_oo("团队沟通与协作", "团队沟通与协作"),
    /**
     * 产品研发工作
     */
    prod_dev("产品研发工作", "产品研发工作"),
    /**
     * 课件项目管理
     */
    course_management("课件项目管理工作", "课件项目管理工作"),
    /**
     * 培训项目管理
     */
    training_management("培训项目管理工作", "培训项目管理工作");

    /**
     * Display names are not unique, since java and java_design both use "后端开发工作", so lookups go by
     * typeInput instead.
     */
    private String workTypeName;

    /**
     * Each constant has a distinct input label, so findFirst in getWorkType can match at most one
     * constant.
     */
    private String typeInput;

    WorkType(String workTypeName, String typeInput) {
        this.workTypeName = workTypeName;
        this.typeInput = typeInput;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public String getTypeInput() {
        return typeInput;
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null typeInput falls through to
     * orElse(null).
     */
    public static WorkType getWorkType(String typeInput) {
        return Arrays.stream(WorkType.values()).filter((workType) ->
                workType.getTypeInput().equalsIgnoreCase(typeInput)).findFirst().orElse(null);
    }

    /**
     * The output follows declaration order, for example "销售工作,售前工作,采购工作,…", with no spaces around
     * the commas.
     */
    public static String printAll() {
        return Arrays.stream(WorkType.values()).map(WorkType::getTypeInput)
            .collect(Collectors.joining(","));
    }

    public static void main(String[] args) {
        System.out.println(printAll());
    }
}
