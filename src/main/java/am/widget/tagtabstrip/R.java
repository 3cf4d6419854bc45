package am.widget.tagtabstrip;

public final class R {

	public static final class attr {
		public static final int ttsDrawable = 0x7F0301E2;
		public static final int ttsDrawablePadding = 0x7F0301E3;
		public static final int ttsScale = 0x7F0301E4;
	}

	public static final class styleable {
		public static final int[] TagTabStrip = { 0x7F0301E2, 0x7F0301E3,
				0x7F0301E4 };
		public static final int TagTabStrip_ttsDrawable = 0x00000000;
		public static final int TagTabStrip_ttsDrawablePadding = 0x00000001;
		public static final int TagTabStrip_ttsScale = 0x00000002;
	}
}
