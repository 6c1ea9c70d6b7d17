/*
 * Binder plumbing for the mode-change callback that GameHandShankManager registers with its
 * service. The Stub subclass in that wrapper receives each parcel through onTransact, which checks
 * the descriptor, reads the mode and calls onModeChanged. A process holding only the remote binder
 * gets a Proxy from asInterface, and that Proxy parcels the mode and sends it one-way. Default is
 * an empty implementation that can be set as the fallback used when a send fails.
 */
package com.alrilix.gamemanager;

import android.os.IBinder;

public interface IModeChangedListener extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IModeChangedListener {
        private static final String DESCRIPTOR = "com.alrilix.gamemanager.IModeChangedListener";

        /**
         * Shared between Stub and Proxy. Combined with DESCRIPTOR, it is how a received parcel is
         * routed to onModeChanged; an unknown code goes to Binder's own handling.
         */
        static final int TRANSACTION_onModeChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process that carries this descriptor is returned as is, so calls are
         * plain method calls. Any other binder gets a Proxy, and null gives null.
         */
        public static IModeChangedListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IModeChangedListener))) {
                return ((IModeChangedListener) iin);
            }
            return new IModeChangedListener.Stub.Proxy(obj);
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
            case TRANSACTION_onModeChanged: {
                // A parcel whose interface token differs from this descriptor is rejected before
                // the mode is read.
                data.enforceInterface(descriptor);
                int _arg0;
                _arg0 = data.readInt();
                this.onModeChanged(_arg0);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IModeChangedListener {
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
            public void onModeChanged(int mode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    // FLAG_ONEWAY makes the send asynchronous with no reply parcel. If transact
                    // returns false and a default implementation is set, the mode is delivered to
                    // that implementation instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onModeChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onModeChanged(mode);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            public static IModeChangedListener sDefaultImpl;
        }

        /**
         * The fallback can be set once: a second call, or a call with null, returns false and
         * changes nothing.
         */
        public static boolean setDefaultImpl(IModeChangedListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IModeChangedListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IModeChangedListener {
        @Override
        public void onModeChanged(int mode) throws android.os.RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    public void onModeChanged(int mode) throws android.os.RemoteException;
}
