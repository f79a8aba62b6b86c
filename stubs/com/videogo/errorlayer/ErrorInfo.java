// Stand-in for the camera-cloud SDK's error record, sent as message.obj with a play failure.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String moduleCode;
    public String description;
    /** How to fix it (the field name is spelled this way by its readers). */
    public String sulution;

    public ErrorInfo(int errorCode, String moduleCode, String description, String sulution) {
        this.errorCode = errorCode;
        this.moduleCode = moduleCode;
        this.description = description;
        this.sulution = sulution;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", moduleCode=" + moduleCode
                + ", description=" + description + ", sulution=" + sulution + "}";
    }
}
