/*
 * Holds two String properties, projname and projprice, with getters and setters; both start null,
 * and the price is text, not a number.
 */
package com.cx.cxds.bean;

public class Project {
		//商家名称：projname|项目价格:projprice
		private String projname;
		private String projprice;
		
		public String getProjname() {
			return projname;
		}
		public void setProjname(String projname) {
			this.projname = projname;
		}
		public String getProjprice() {
			return projprice;
		}
		public void setProjprice(String projprice) {
			this.projprice = projprice;
		}
		
}
