/*
 * Tests the OAID lookup on a Robolectric device that has no vendor id service, where the lookup is
 * expected to fail and the ids stay empty. It also tests the AIDL client stubs against a fake
 * Binder. The fake answers the expected transaction code with a string and any other code with 1.
 * The failure callback is read right after requestIdentifier, so it is expected to run before that
 * call returns.
 */
package com.vivo.mobilead.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.vivo.mobilead.device.IdentifierCallback;
import com.vivo.mobilead.device.IdentifierException;
import com.vivo.mobilead.device.IdentifierRegistry;
import com.vivo.mobilead.identifier.msa.IdentifierManager;
import com.vivo.mobilead.idsupplier.aidl.IdSupplierService;
import com.vivo.mobilead.oaid.aidl.OaidService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OAID lookup on a device with no vendor id service, and the binder clients of the vendor id services. */
@RunWith(RobolectricTestRunner.class)
public class IdLookupJobTest {

    /** A vendor id service: answers its id code with an id, any other code with a set flag. */
    private static final class FakeIdService extends Binder {
        /**
         * The transaction code answered with "id-" plus the code; other codes get the int 1.
         */
        private final int idCode;

        FakeIdService(int idCode) {
            this.idCode = idCode;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // AIDL proxies read the exception header before the result, so it is written first.
            reply.writeNoException();
            if (code == idCode) {
                reply.writeString("id-" + code);
            } else {
                reply.writeInt(1);
            }
            // true marks the transaction as handled for every code.
            return true;
        }
    }

    @Test
    public void lookupWithoutVendorServiceEndsEmptyAndReportsFailure() {
        final Exception[] failure = new Exception[1];
        IdentifierRegistry.requestIdentifier(RuntimeEnvironment.getApplication(), new IdentifierCallback() {
            @Override
            public void onSuccess(String id) {
                throw new AssertionError("no provider on this device");
            }

            @Override
            public void onFailure(Exception e) {
                failure[0] = e;
            }
        });
        // The failure must be an IdentifierException, since no provider exists here.
        assertTrue(failure[0] instanceof IdentifierException);

        // setContext is called before init, and both OAID and VAID are then expected to read as
        // "".
        IdentifierManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        IdentifierManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("", IdentifierManager.getInstance().getOaid());
        assertEquals("", IdentifierManager.getInstance().getVaid());
    }

    @Test
    public void binderClientsReadVendorIds() throws Exception {
        // A plain Binder has no attached interface, so asInterface wraps it in a proxy and each
        // call goes through onTransact; code 3 answers getOAID.
        OaidService oaid = OaidService.Stub.asInterface(new FakeIdService(3));
        assertNotNull(oaid);
        assertEquals("id-3", oaid.getOAID());
        // isSupport uses another code, so it reads the written 1 as true.
        assertTrue(oaid.isSupport());

        IdSupplierService supplier = IdSupplierService.Stub.asInterface(new FakeIdService(1));
        assertEquals("id-1", supplier.getIdentifier());
        assertTrue(supplier.isTrackLimited());
        // asInterface on a null binder returns null.
        assertFalse(OaidService.Stub.asInterface(null) != null);
    }
}
