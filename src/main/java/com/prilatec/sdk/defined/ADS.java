package com.prilatec.sdk.defined;

/** The names the SDK reports with. */
public class ADS {
    /** What Common.getADID returns in place of an advertising id it could not read. */
    public enum ADIDSTATUS {
        GDPR, IO, NOTAVAILABLE, REPAIRABLE, EXCEPTION;

        public String getName() {
            return name();
        }
    }

    /** Why a network did not fill a slot. */
    public enum LOGTYPE {
        /**
         * The slots give TYPE_FAIL for a network they have no adapter for.
         */
        TYPE_NOFILL, TYPE_FAIL;

        public String getName() {
            return name();
        }
    }
}
