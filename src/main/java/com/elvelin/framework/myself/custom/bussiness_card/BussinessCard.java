package com.elvelin.framework.myself.custom.bussiness_card;

import com.elvelin.framework.repository.bean.response.GetBussinessCardRes;
import com.elvelin.framework.util.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Flat, serializable model behind the business card screen and the shared card image. The fields
 * are filled from the card response, from clerk info alone, or by hand in createExample.
 */
public class BussinessCard implements Serializable {

	public BussinessCard() {

	}

	public String img;
	public int view;
	public int good;
	public String name;
	public String job;
	public String sign;
	public String wxname;
	public String wxUnionId;
	public String phone;
	public String address;
	public String servicesTitle;
	public List<BusinessCardFragment.Service> services;
	/** 门店背景 */
	public String shopTitle;
	public String shopName;
	public String tel;
	public String manager;
	public String roles;
	public String homeurl;
	public String email;

	public double latitude;
	public double longitude;

	/**
	 * Order matters: clerk info runs first and shop info runs last, so the shop address takes the
	 * place of any address set earlier. A null data leaves every field at its default.
	 */
	public BussinessCard(GetBussinessCardRes.Data data) {
		if (data != null) {
			init(data.clerkInfo);
			init(data.entrance);
			init(data.shopInfo);
		}
	}

	private void init(GetBussinessCardRes.ShopInfo shopInfo) {
		if (shopInfo != null) {
			this.shopTitle = shopInfo.backgroundUrl;
			this.shopName = shopInfo.shopName;
			this.tel = shopInfo.mobile;
			this.manager = shopInfo.shopowner;
			this.address = shopInfo.address;
			this.longitude = NumberParser.toDouble(shopInfo.longitude);
			this.latitude = NumberParser.toDouble(shopInfo.latitude);
		}
	}

	/**
	 * When entrance is null, services stays null. Readers of services must handle that case.
	 */
	private void init(GetBussinessCardRes.Entrance entrance) {
		if (entrance != null) {
			this.servicesTitle = entrance.backgroundUrl;
			this.services = entrance.getServicesList();
		}
	}

	/**
	 * Clerk info fills every personal field except address, which only shop info sets. The roles
	 * field comes from salertype and job comes from shopAssistant, so the names do not match one
	 * to one.
	 */
	private void init(GetBussinessCardRes.ClerkInfo clerkInfo) {
		if (clerkInfo != null) {
			this.img = clerkInfo.headPortraitImage;
			this.view = clerkInfo.visitMumber;
			this.good = clerkInfo.pointOfPraise;
			this.name = clerkInfo.name;
			this.roles = clerkInfo.salertype;
			this.job = clerkInfo.shopAssistant;
			this.sign = clerkInfo.describe;
			this.wxname = clerkInfo.weixin;
			this.phone = clerkInfo.mobile;
			this.homeurl = clerkInfo.homeurl;
			this.email = clerkInfo.email;
			this.wxUnionId = clerkInfo.unionID;
		}
	}

	/**
	 * Builds a card from clerk info alone. Shop and service fields keep their defaults, with zero
	 * coordinates and null strings and list.
	 */
	public BussinessCard(GetBussinessCardRes.ClerkInfo clerkInfo) {
		init(clerkInfo);
	}

	/**
	 * Preview card filled with sample data, including ten services, so the layout can be shown
	 * with no response at hand.
	 */
	public static BussinessCard createExample() {
		BussinessCard card = new BussinessCard();

		card.img = "http://e.hiphotos.baidu.com/image/pic/item/bba1cd11728b47103d3effa3cfcec3fdfc03234f.jpg";
		card.view = 999;
		card.good = 753;
		card.name = "张三";
		card.job = "南宁上东街旗舰店 金牌顾问";
		card.sign = "人生的风景总是入画，怎么突然想起来这个了你.人生的风景总是入画，怎么突然想起来这个了你.";
		card.wxname = "sample_wx";
		card.wxUnionId = "sample_wx123";
		card.phone = "13800000000";
		card.servicesTitle = "http://img.example/img/shopservice.png";
		card.services = new ArrayList();
		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_shoujitongxun.png",
				"话费充值"));
		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_diannaopinban.png",
				"租手机"));
		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_shumayingyin.png",
				"手机回收"));
		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_shenghuojiadian.png",
				"碎屏险"));
		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_wanbiaopeishi.png",
				"领券中心"));
		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_gehumeizhuang.png",
				"理财"));
		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_shepinxiangbao.png",
				"分期"));

		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_shoujitongxun.png",
				"送货上门"));
		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_diannaopinban.png",
				"手机维修"));
		card.services.add(new BusinessCardFragment.Service(
				"https://upload.example/upload/MainPage/Entrance/20180208/ico_shumayingyin.png",
				"积分商城"));
		card.shopTitle = "http://img.example/img/shopinfo.png";
		card.shopName = "示例通信有限公司 示例营业厅";
		card.tel = "0000-00000000";
		card.manager = "乌和那拉氏 宜修";
		card.address = "示例省示例市 示例街1号";
		card.email = "sample@mail.example";
		card.latitude = 22.579749;
		card.longitude = 113.960895;
		return card;
	}
}
