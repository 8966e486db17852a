/*
 * Singleton TCP session. connect starts a ConnectTask thread, send only queues messages, and
 * SendQueue writes them once encrypted is set. Each frame is a command byte, a two-byte big-endian
 * length and the payload. While encrypted, every byte is XORed with a repeating key. Outgoing
 * bytes advance keyIndex; encryptWith advances a separate cursor, keyPos. close resets the key
 * state and the streams.
 */
package app.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements Session {

	
  private static SocketClient instance;
  
  private SocketConnection socket;
  private DataOutputStream out;
  /**
   * Built in the field initializer with this client as its owner, so each client has exactly one
   * queue.
   */
  private final SendQueue sendQueue = new SendQueue(this);
    
  public DataInputStream input;
  public MessageHandler listener;
  
  public boolean connected;
  public boolean connecting;
  private Thread connectThread;
  public Thread readThread;
  
  private int bytesSent;
  public int port;
 
  boolean encrypted = false;
  public byte[] key = null;
  private byte keyPos = 0, keyIndex = 0;

  public static SocketClient getInstance()
  {
    return instance;
  }
  
  /**
   * Ignored while a connection is up or in progress. Otherwise encrypted is reset to false before
   * ConnectTask starts on its own thread.
   */
  public final void connect(String host, int port)
  {
    if(this.connected || this.connecting)
      return;

    this.encrypted = false;
    this.socket = null;
    connectThread = new Thread(new ConnectTask(this, host, port));
    connectThread.start();
  }

  public final void send(Message message)
  {
    sendQueue.enqueue(message);
  }

  /**
   * synchronized so that frames from different callers never interleave on out.
   */
  private synchronized void writeMessage(Message message)
  {
	  System.out.println("Send mesage command="+message.command);
    byte bytes[] = message.getData();
    try {
      if(encrypted)
      	out.writeByte(encrypt(message.command));
      else
    	out.writeByte(message.command);
	
      if(bytes != null) {
    	int size = bytes.length;
    	if(encrypted) {
    		// The length goes out as a high byte and then a low byte, each ciphered in turn,
    		// matching writeShort's big-endian order; a size of 300 goes out as 1 and 44 before
    		// XOR.
    		out.writeByte(encrypt((byte)(size >> 8)));
    		out.writeByte(encrypt((byte)size));
    	}
        else {
        	out.writeShort(size);
        }
    	
        if(encrypted){
        	// Encrypts the array from getData in place, one key byte per payload byte, after the
        	// three header bytes.
        	for(int i=0; i<bytes.length; i++)
        		bytes[i] = encrypt(bytes[i]);
        }
        out.write(bytes);
        bytesSent += 5 + bytes.length;
      }
      else {
        if(encrypted) {
          out.writeByte(encrypt((byte)0));
          out.writeByte(encrypt((byte)0));
        }
        else
          out.writeShort(0);
        // An empty payload still sends a zero length, so every frame has the three-byte header.
        bytesSent += 5;
      }

      out.flush();
    }
    catch( Exception ex )
    {}
  }

  private byte encrypt(byte b)
  { 
	// Each call XORs with key[keyIndex] and advances; with a 4-byte key, after index 3 the cursor
	// is 4, and 4 % 4 gives 0.
	byte result = (byte)((b & 0xff) ^ (key[keyIndex++] & 0xff));
	if (keyIndex >= key.length) {
		keyIndex %= key.length;
	}
	return result;
  }
  
  public final void disconnect()
  {
    close();
  }

  private void close()
  {
	// Clearing the key and both cursors means the next session starts ciphering from key[0].
	key = null;
    this.keyPos = 0;
    this.keyIndex = 0;
    try {
      connected = false;
      connecting = false;
      if(socket != null) {
    	  socket.close();
    	  socket = null;
      }
      if(out	!= null) {
    	  out.close();
    	  out = null;
      }
      if(input	!= null) {
    	  input.close();
    	  input = null;
      }
      readThread = null;
      System.gc();
    }
    catch(Exception e)
    { }
  }
  
  /**
   * Static accessors that give same-package helpers such as ConnectTask and SendQueue access to
   * private state.
   */
  static SocketConnection getSocket(SocketClient client)
  {
    return client.socket;
  }

  static void setSocket(SocketClient client, SocketConnection connection)
  {
    client.socket = connection;
  }

  static void setOutput(SocketClient client, DataOutputStream output)
  {
    client.out = output;
  }

  static SendQueue getSendQueue(SocketClient client)
  {
    return client.sendQueue;
  }

  static void sendMessageTo(SocketClient client, Message message)
  {
    client.writeMessage(message);
  }

  static void closeConnection(SocketClient client)
  {
    client.close();
  }

  static byte encryptWith(SocketClient client, byte value)
  {
	// Same XOR as encrypt, but it walks keyPos, so this byte stream stays independent of the write
	// cursor.
	byte result = (byte)((value & 0xff) ^ (client.key[client.keyPos++] & 0xff));
	if (client.keyPos >= client.key.length) {
		client.keyPos %= client.key.length;
	}
	return result;
  }

  public static void initStatics()
  {
    instance = new SocketClient();
  }
  
  public static void clearStatics()
  {
    instance = null;
    initialized = false;
  }

  public static boolean initialized;
  
  static {
    Static.regClass(65);
    initStatics();
  }
}
