package com.elvelin.framework.activity.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetRoleInfoRes extends BaseResponse {

	public static class Menu implements Serializable {
		public List<Menu> child;
		public String menu_id;
		public String menu_name;
	}
	public static class Role implements Serializable {
		public String client_id;
		public String client_name;
		public String role_name;
		public String organ;
		public String distribution_status;
		public List<Menu> role_menu;

		/**
		 * The match ignores case, and a null organ gives false.
		 */
		public boolean isProvidePrice() {
			return "Offer".equalsIgnoreCase(organ);
		}

		/**
		 * Returns the first top-level menu whose name equals the argument; child menus are not
		 * searched. A null menu_name throws.
		 */
		public Menu getMenu(String name) {
			if (role_menu == null) {
				return null;
			}
			for (Menu menu : role_menu) {
				if (menu.menu_name.equals(name)) {
					return menu;
				}
			}
			return null;
		}
	}

	public List<Role> Data;
}
