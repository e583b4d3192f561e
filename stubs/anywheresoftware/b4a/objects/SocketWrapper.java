// Stand-in for the B4A Network library's SocketWrapper (UDPSocket and its UDPPacket), written from its callers here: remote.java.
package anywheresoftware.b4a.objects;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

public class SocketWrapper {

    /** A UDP socket bound to a port: each datagram received raises <event>_packetarrived(UDPPacket). */
    public static class UDPSocket extends ObjectWrapper<DatagramSocket> {
        // Sends leave the calling (main) thread, one at a time and in order.
        private ExecutorService sender;
        private Thread reader;

        /** A datagram to send (data, host, port) or one received. */
        public static class UDPPacket extends ObjectWrapper<DatagramPacket> {
            private String host;
            private int port;

            /** An empty host is this machine (InetAddress.getByName("") is the loopback address). */
            public void Initialize(byte[] data, String host, int port) {
                setObject(new DatagramPacket(data, data.length));
                this.host = host;
                this.port = port;
            }

            public byte[] getData() {
                return getObject().getData();
            }

            public int getOffset() {
                return getObject().getOffset();
            }

            public int getLength() {
                return getObject().getLength();
            }

            /** The sender of a received packet, or the host this packet is for. */
            public String getHostAddress() {
                InetAddress address = getObject().getAddress();
                return address != null ? address.getHostAddress() : host;
            }
        }

        /** Binds the port (port 0: any free one) and starts reading datagrams of up to receiveBufferSize bytes. */
        public void Initialize(final BA ba, String eventName, int port, final int receiveBufferSize)
                throws IOException {
            Close();
            final DatagramSocket socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
            setObject(socket);
            sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "B4A UDP sender");
                    t.setDaemon(true);
                    return t;
                }
            });
            final String event = eventName.toLowerCase(BA.cul) + "_packetarrived";
            reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!socket.isClosed()) {
                        DatagramPacket datagram = new DatagramPacket(new byte[receiveBufferSize], receiveBufferSize);
                        try {
                            socket.receive(datagram);
                        } catch (IOException e) {
                            if (!socket.isClosed())
                                Log.w("B4A", "UDP receive failed", e);
                            break;
                        }
                        UDPPacket packet = new UDPPacket();
                        packet.setObject(datagram);
                        ba.raiseEventFromDifferentThread(UDPSocket.this, null, 0, event, false, new Object[] { packet });
                    }
                }
            }, "B4A UDP reader");
            reader.setDaemon(true);
            reader.start();
        }

        /** Sends on a background thread; a failure is logged. */
        public void Send(final UDPPacket packet) {
            final DatagramSocket socket = getObject();
            final DatagramPacket datagram = packet.getObject();
            final String host = packet.host;
            final int port = packet.port;
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        datagram.setSocketAddress(new InetSocketAddress(InetAddress.getByName(host), port));
                        socket.send(datagram);
                    } catch (IOException | RuntimeException e) {
                        Log.w("B4A", "UDP send to " + host + ":" + port + " failed", e);
                    }
                }
            });
        }

        /** Closes the socket and ends the reader and sender threads. */
        public void Close() {
            DatagramSocket socket = getObjectOrNull();
            if (socket != null)
                socket.close();
            if (reader != null)
                reader.interrupt();
            if (sender != null)
                sender.shutdown();
            reader = null;
            sender = null;
            setObject(null);
        }
    }
}
