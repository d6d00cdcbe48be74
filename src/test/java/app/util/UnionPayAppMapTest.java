/*
 * Checks that the map holds exactly three package-name keys, each mapped to its own string code,
 * and that it returns null for any other package.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UnionPayAppMapTest {

    @Test
    public void mapsTheUnionPayPackagesToTheirCodes() {
        UnionPayAppMap map = new UnionPayAppMap();
        assertEquals(3, map.size());
        assertEquals("1", map.get("com.unionpay.uppay"));
        assertEquals("2", map.get("com.unionpay"));
        assertEquals("3", map.get("com.unionpay.tsmservice"));
        assertNull(map.get("com.example.wallet"));
    }
}
