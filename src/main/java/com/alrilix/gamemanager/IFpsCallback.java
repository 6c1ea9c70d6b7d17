/*
 * Binder plumbing for a single FPS callback. Stub is the receiving side: a local implementation
 * extends it, and onTransact unpacks each incoming parcel and calls onFpsChanged. Proxy is the
 * sending side: it writes the descriptor token and the int into a parcel and sends it one-way.
 * asInterface chooses between the two. Default does nothing and can be installed as the fallback
 * that is used when a transaction is not delivered.
 */
package com.alrilix.gamemanager;

import android.os.IBinder;

public interface IFpsCallback extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IFpsCallback {
        private static final String DESCRIPTOR = "com.alrilix.gamemanager.IFpsCallback";

        /**
         * Both sides must use the same code and descriptor. Otherwise the call falls through to
         * Binder's own onTransact instead of reaching onFpsChanged.
         */
        static final int TRANSACTION_onFpsChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. If obj lives in this process and carries this descriptor, the
         * local object itself is returned and calls skip parceling; otherwise obj is wrapped in a
         * Proxy.
         */
        public static IFpsCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IFpsCallback))) {
                return ((IFpsCallback) iin);
            }
            return new IFpsCallback.Stub.Proxy(obj);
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
            case TRANSACTION_onFpsChanged: {
                // enforceInterface rejects a parcel whose leading token is not this descriptor, so
                // a parcel written for another interface cannot reach onFpsChanged just by reusing
                // the code.
                data.enforceInterface(descriptor);
                int _arg0;
                _arg0 = data.readInt();
                this.onFpsChanged(_arg0);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFpsCallback {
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
            public void onFpsChanged(int fps) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(fps);
                    // Sent one-way, so there is no reply parcel and the sender does not wait for
                    // the receiver. A false status falls back to the default implementation when
                    // one is set.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onFpsChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onFpsChanged(fps);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            public static IFpsCallback sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept. Later calls return false and leave it
         * unchanged.
         */
        public static boolean setDefaultImpl(IFpsCallback impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IFpsCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IFpsCallback {
        @Override
        public void onFpsChanged(int fps) throws android.os.RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    public void onFpsChanged(int fps) throws android.os.RemoteException;
}
