/*
 * Checks JEREHCommStrTools.replaceXHX, which turns Java names into table and column names, and the
 * JEREHDBService round trip on the bundled database. A saved row must come back with its boolean,
 * double, long and millisecond timestamp intact. A second save with the same id updates the row; a
 * save by uuid replaces the row that matches the uuid. Deleting by column removes the row, and an
 * object that is not an entity is refused. setUp resets the database and empties the job table so
 * every count starts at zero.
 */
package com.fenlarix.platform.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlarix.common.entity.BbsResourcesJob;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.sql.Timestamp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Table and column naming, and the save/load round trip through the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class JEREHDBServiceTest {

	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		JEREHDBCopyTools.coverDatabase(ctx);
		// Clears rows left by other tests so the counts of one below hold.
		JEREHDBService.deleteAll(ctx, BbsResourcesJob.class);
	}

	@Test
	public void namesFollowTheUnderscoreRule() {
		assertEquals("Bbs_Resources_Job", JEREHCommStrTools.replaceXHX(BbsResourcesJob.class.getSimpleName()));
		assertEquals("Vi_Wcm_Common_Member", JEREHCommStrTools.replaceXHX("ViWcmCommonMember"));
		// Capital runs stay together: "BbsGPSLocation" gets an underscore after "Bbs" and another
		// before "Location", where a capital is followed by a lower-case letter, giving
		// "Bbs_GPS_Location".
		assertEquals("Bbs_GPS_Location", JEREHCommStrTools.replaceXHX("BbsGPSLocation"));
		// Digits stay attached, so "redundancyStr1" becomes "redundancy_str1" after lowercasing.
		assertEquals("redundancy_str1", JEREHCommStrTools.replaceXHX("redundancyStr1").toLowerCase());
		assertEquals("is_qiuzhi", JEREHCommStrTools.replaceXHX("isQiuzhi").toLowerCase());
	}

	@Test
	public void savesLoadsUpdatesAndDeletes() {
		BbsResourcesJob job = new BbsResourcesJob();
		job.id = 7;
		job.machineTypeName = "挖掘机";
		job.isQiuzhi = true;
		job.areaLatitude = 37.5;
		// 12345678901 is above the int range, so loading it back proves the column keeps a full
		// long.
		job.viewCount = 12345678901L;
		job.createDate = Timestamp.valueOf("2024-06-15 10:20:30.456");
		job.uuid = "u-7";
		assertTrue(JEREHDBService.saveOrUpdate(ctx, job));

		BbsResourcesJob loaded = JEREHDBService.load(ctx, BbsResourcesJob.class, 7);
		assertEquals("挖掘机", loaded.machineTypeName);
		assertTrue(loaded.isQiuzhi);
		assertEquals(37.5, loaded.areaLatitude, 0);
		assertEquals(12345678901L, loaded.viewCount);
		// Comparing getTime values confirms that the .456 milliseconds survive storage.
		assertEquals(job.createDate.getTime(), loaded.createDate.getTime());

		job.machineTypeName = "装载机";
		JEREHDBService.saveOrUpdate(ctx, job);
		// A count of 1 shows that the second save with id 7 updated the row in place.
		assertEquals(1, JEREHDBService.count(ctx, "SELECT id FROM Bbs_Resources_Job"));
		assertEquals("装载机", JEREHDBService.singleLoadBySQL(ctx, BbsResourcesJob.class,
				"SELECT * FROM Bbs_Resources_Job WHERE uuid='u-7'").machineTypeName);

		job.id = 8;
		job.machineTypeName = "起重机";
		// The uuid "u-7" matches the stored row, so it is rewritten with id 8 and the table still
		// holds one row.
		JEREHDBService.saveOrUpdateByUUId(ctx, job);
		assertEquals(1, JEREHDBService.list(ctx, BbsResourcesJob.class).size());
		assertEquals(8, ((BbsResourcesJob) JEREHDBService.list(ctx, BbsResourcesJob.class).get(0)).id);

		JEREHDBService.delete(ctx, BbsResourcesJob.class, "id", 8);
		assertNull(JEREHDBService.load(ctx, BbsResourcesJob.class, 8));
		// A plain Object has no table, so the save returns false.
		assertFalse(JEREHDBService.saveOrUpdate(ctx, new Object()));
	}
}
