package com.tortazo.threatmetrix.tmxbehaviosecmodule;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int bhsId = 0x7f040089;
        public static int inheritBhsIdFromParent = 0x7f0402f5;

        private attr() {
        }
    }

    public static final class id {
        public static int bhsIdTag = 0x7f0b011a;
        public static int inheritBhsIdFromParentTag = 0x7f0b03d7;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f15007a;

        private string() {
        }
    }

    public static final class styleable {
        public static int BehavioViewAttributes_bhsId = 0;
        public static int BehavioViewAttributes_inheritBhsIdFromParent = 1;
        public static int[] BehavioViewAttributes = {0x7f040089, 0x7f0402f5};

        private styleable() {
        }
    }
}
