/*
 * Holds the permission names as string constants in the nested permission class, so code can
 * reference them instead of literals.
 */
package com.sh.shenqicbxy;

public final class Manifest {

	public final static class permission {
		public static final String SEND_PERMISSION = "com.sh.shenqicbxy.gdt.qq.SEND_PERMISSION";
		public static final String RECEIVE_PERMISSION = "com.sh.shenqicbxy.gdt.qq.RECEIVE_PERMISSION";
		public static final String RECEIVE = "com.sh.shenqicbxy.permission.xenv.RECEIVE";
	}
}
