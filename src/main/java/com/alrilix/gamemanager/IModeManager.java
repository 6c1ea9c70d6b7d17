/*
 * Binder plumbing for the mode-switch interface that GameModeManager uses. The service side
 * extends Stub, and its onTransact checks the descriptor, reads the mode and calls switchMode. The
 * client side receives a Proxy from asInterface, and that Proxy sends the mode as a one-way
 * transaction, so switchMode never reports anything back. Default is an empty implementation that
 * can serve as the fallback used when a transaction returns false.
 */
package com.alrilix.gamemanager;

import android.os.IBinder;

public interface IModeManager extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IModeManager {
        private static final String DESCRIPTOR = "com.alrilix.gamemanager.IModeManager";

        /**
         * The only transaction code here; it must match on both sides, together with DESCRIPTOR,
         * for switchMode to be reached.
         */
        static final int TRANSACTION_switchMode = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null. For a binder that lives in this process under this descriptor,
         * returns the local object with no parceling; otherwise returns a Proxy around the binder.
         */
        public static IModeManager asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IModeManager))) {
                return ((IModeManager) iin);
            }
            return new IModeManager.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(descriptor);
                return true;
            }
            case TRANSACTION_switchMode: {
                // The interface token is checked before the mode is read, so a parcel meant for a
                // different interface is rejected.
                data.enforceInterface(descriptor);
                int _arg0;
                _arg0 = data.readInt();
                this.switchMode(_arg0);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IModeManager {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void switchMode(int mode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    // One-way: no reply is read, so remote errors in switchMode do not come back
                    // to the caller. A false status goes to the default implementation when one is
                    // installed.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_switchMode, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().switchMode(mode);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            public static IModeManager sDefaultImpl;
        }

        /**
         * Keeps only the first non-null implementation; any later call returns false.
         */
        public static boolean setDefaultImpl(IModeManager impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IModeManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IModeManager {
        @Override
        public void switchMode(int mode) throws android.os.RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    public void switchMode(int mode) throws android.os.RemoteException;
}
