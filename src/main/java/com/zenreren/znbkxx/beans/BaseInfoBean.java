/*
 * Holds a server answer's list of course classes; getData returns null while no list has been set,
 * since the field has no initial value.
 */
package com.zenreren.znbkxx.beans;

import java.util.List;

/**
 * Answer of W_ZNBK_GetCourseClassIDFromBase: the student's course classes.
 */
public class BaseInfoBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "BaseInfoBean{Data=" + Data + '}';
    }

    public static class DataBean {
        private String CourseClassID;
        private String GlobalGrade;

        public String getCourseClassID() {
            return CourseClassID;
        }

        public String getGlobalGrade() {
            return GlobalGrade;
        }

        /**
         * Prints both values, null ones as "null", so the outer toString lists each class in one
         * line.
         */
        @Override
        public String toString() {
            return "{CourseClassID=" + CourseClassID + ", GlobalGrade=" + GlobalGrade + '}';
        }
    }
}
