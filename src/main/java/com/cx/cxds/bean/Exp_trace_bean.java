/*
 * Holds one tracking entry as four text fields with getters and setters. It sits on top of every
 * field inherited from Express_all_info_bean, and its toString prints only its own four fields.
 */
package com.cx.cxds.bean;

public class Exp_trace_bean extends Express_all_info_bean {

    private String traceinfo = "";//快递状态或是以往跟踪信息
    /**
     * This is separate from the inherited addtime field; getAddTime and getAddtime differ only by
     * letter case and return different values.
     */
    private String addTime = "";//时间
    private String oper = "";//工号
    private String ismerVisible = ""; //是否显示

    @Override
    public String toString() {
        return "Exp_trace_bean [traceinfo=" + traceinfo + ", addTime="
                + addTime + ", oper=" + oper + ", ismerVisible="
                + ismerVisible + "]";
    }

    public String getTraceinfo() {
        return traceinfo;
    }

    public void setTraceinfo(String traceinfo) {
        this.traceinfo = traceinfo;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public String getIsmerVisible() {
        return ismerVisible;
    }

    public void setIsmerVisible(String ismerVisible) {
        this.ismerVisible = ismerVisible;
    }

}
