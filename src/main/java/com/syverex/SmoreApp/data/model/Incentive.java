/*
 * Holds three response shapes for incentive calls. Each wraps a data object whose snake_case int
 * fields carry the eligible, earned, total earned or loyalty points.
 */
package com.syverex.SmoreApp.data.model;

public class Incentive {
    public class Eligible {
        public class Data {
            public int points_eligible;
        }
        public Data data;
    }
    public class Points {
        public class Data {
            public int points_earned;
            public int points_total_earned;
        }
        public Data data;
    }
    public class Loyalty {
        public class Data {
            public int loyalty_points;
        }
        public Data data;
    }
}
