/*
 * Holds three response shapes for location incentive calls. Each wraps a data object: the points
 * deducted with the resulting balance, an eligibility flag, or a points value.
 */
package com.syverex.SmoreApp.data.model;

public class LocationIncentive {
    public class Balance {
        public class Data {
            public int points_deducted;
            public int balance;
        }
        public Data data;
    }
    public class Eligible {
        public class Data {
            public boolean eligible;
        }
        public Data data;
    }
    public class Points {
        public class Data {
            public int points;
        }
        public Data data;
    }
}
