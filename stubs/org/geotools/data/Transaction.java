/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data;

/** Only AUTO_COMMIT exists here: every write goes straight to the file. */
public final class Transaction {
    public static final Transaction AUTO_COMMIT = new Transaction();

    private Transaction() {
    }
}
