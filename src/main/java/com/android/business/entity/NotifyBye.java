/*
 * A hang-up notice that Gson fills from the platform message and that Android can pass between
 * components as a Parcelable. The outer object carries the method name and a nested Params, which
 * is itself Parcelable, so both are written to and read from one parcel.
 */
package com.android.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对讲挂断通知
 * Filled by Gson from the platform message {"method":"Scs.NotifyBye","params":{...}}.
 */
public class NotifyBye implements Parcelable {

    public static final Creator<NotifyBye> CREATOR = new Creator<NotifyBye>() {
        @Override
        public NotifyBye createFromParcel(Parcel in) {
            return new NotifyBye(in);
        }

        @Override
        public NotifyBye[] newArray(int size) {
            return new NotifyBye[size];
        }
    };

    private String method;
    private Params params;

    public NotifyBye() {
    }

    protected NotifyBye(Parcel in) {
        method = in.readString();
        // Reads must follow the order of writeToParcel, method then params; the Params class
        // loader is passed so the nested class can be found when the parcel is read in another
        // context.
        params = in.readParcelable(Params.class.getClassLoader());
    }

    public String getMethod() {
        return method;
    }

    public Params getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither class holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(method);
        // writeParcelable also accepts a null params, which reads back as null.
        dest.writeParcelable(params, flags);
    }

    /**
     * 挂断参数: who hung up which call
     */
    public static class Params implements Parcelable {

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        private String callerID;
        private String groupID;
        private String transID;

        public Params() {
        }

        /**
         * The field order must match writeToParcel (callerID, groupID, transID); swapping either
         * side silently mixes up the ids.
         */
        protected Params(Parcel in) {
            callerID = in.readString();
            groupID = in.readString();
            transID = in.readString();
        }

        public String getCallerID() {
            return callerID;
        }

        public String getGroupID() {
            return groupID;
        }

        public String getTransID() {
            return transID;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(callerID);
            dest.writeString(groupID);
            dest.writeString(transID);
        }
    }
}
