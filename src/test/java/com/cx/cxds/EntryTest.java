package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cx.cxds.activity.MainActivity;
import com.cx.cxds.activity.express.Express_shop_bean;
import com.cx.cxds.info.GetInfo;

import org.junit.Test;

public class EntryTest extends AppTest {

	@Test
	public void loginOpensMainScreenWithTheShop() {
		MainActivity main = login();
		Express_shop_bean shop = (Express_shop_bean) main.getIntent().getSerializableExtra("shop");
		assertEquals("城西旗舰店", shop.getShopName());
		assertTrue(Info.isLogin);
		assertEquals("1", GetInfo.getShop(main).getShopid());
	}
}
