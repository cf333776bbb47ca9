package androidx.coordinatorlayout;

public final class R {

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130969185, 2130969584};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130969197, 2130969198, 2130969199, 2130969248, 2130969258, 2130969259};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131887197;
    }

    public static final class id {
        public static final int bottom = 2131296359;
        public static final int end = 2131296442;
        public static final int left = 2131296510;
        public static final int none = 2131296590;
        public static final int right = 2131296639;
        public static final int start = 2131296695;
        public static final int top = 2131296743;
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968905;
        public static final int keylines = 2130969185;
        public static final int layout_anchor = 2130969197;
        public static final int layout_anchorGravity = 2130969198;
        public static final int layout_behavior = 2130969199;
        public static final int layout_dodgeInsetEdges = 2130969248;
        public static final int layout_insetEdge = 2130969258;
        public static final int layout_keyline = 2130969259;
        public static final int statusBarBackground = 2130969584;
    }
}
