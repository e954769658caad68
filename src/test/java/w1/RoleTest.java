/*
 * Sends JSON role records through FunsionSdkUtils.submitGameRoleInfo and reads back what the DJ
 * channel stub received in DJ_GameProxy.roleData, the map last given to setRoleData. JS types 1
 * and 2 keep their number as TypeId, and type 3 goes out as "0". The role fields arrive under the
 * channel's own key names. The same submission also sets Sentry's user id and the server_name tag.
 * A type 4 record, or a role named "主公", must not reach the channel at all.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dj.tools.manager.DJ_GameProxy;

import io.sentry.Sentry;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * JS role info reaches the channel's setRoleData with its TypeId, and Sentry.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleTest {

	/**
	 * role_id is "r" plus the type, so each submission in the loop can be told apart by RoleId.
	 * role_level, server_id and vip_level are JSON numbers, while userRoleBalance is a string.
	 */
	private static String role(int type, String name) {
		return "{\"type\":" + type + ",\"role_id\":\"r" + type + "\",\"role_name\":\"" + name + "\",\"role_level\":12,"
				+ "\"server_id\":3,\"server_name\":\"三区\",\"vip_level\":2,\"userRoleBalance\":\"88\","
				+ "\"role_create_time\":1700000000}";
	}

	@Test
	public void roleTypesMapToTheChannelsTypeIds() throws Exception {
		Host.startLoggedIn();
		String[][] sent = { { "1", "1" }, { "2", "2" }, { "3", "0" } };
		for (String[] typeAndId : sent) {
			FunsionSdkUtils.submitGameRoleInfo(role(Integer.parseInt(typeAndId[0]), "阿飞"));
			Map<String, String> data = DJ_GameProxy.getInstance().roleData;
			assertEquals(typeAndId[1], data.get("TypeId"));
			assertEquals("r" + typeAndId[0], data.get("RoleId"));
		}
		// The loop ends with type 3, so the map and the Sentry user checked below come from the r3
		// submission.
		Map<String, String> data = DJ_GameProxy.getInstance().roleData;
		assertEquals("阿飞", data.get("RoleName"));
		assertEquals("12", data.get("RoleLevel"));
		assertEquals("3", data.get("ZoneId"));
		assertEquals("三区", data.get("ZoneName"));
		assertEquals("88", data.get("Balance"));
		assertEquals("2", data.get("Vip"));
		assertEquals("1700000000", data.get("CreateTime"));
		assertTrue(FunsionSdkUtils.isInTheGame);
		assertEquals("r3", Sentry.getContext().getUser().getId());
		assertEquals("三区", Sentry.getStoredClient().getTags().get("server_name"));

		// other types, and the role "主公", are not sent
		FunsionSdkUtils.submitGameRoleInfo(role(4, "阿飞"));
		FunsionSdkUtils.submitGameRoleInfo(role(1, "主公"));
		// assertSame rather than assertEquals: setRoleData swaps in each map it is given, so
		// keeping the same object proves that neither call reached the channel.
		assertSame(data, DJ_GameProxy.getInstance().roleData);
	}
}
