package dorvonex.Library;

import java.util.HashMap;
import java.util.Vector;

//==============================================================================
// Class CMailBox: hands commands between the program's parts, one message slot
// per recipient number. It is also their shared lock: callers synchronize, wait
// and notify on it.
//==============================================================================
public class CMailBox
{
    //--------------------------------------------------------------------------
    // A message: its data, command code and sender's number
    //--------------------------------------------------------------------------
    public static class Message
    {
        public final Vector data;
        public final int m_nCmd;
        public final int m_nFrom;

        Message(Vector data, int nCmd, int nFrom)
        {
            this.data = data;
            m_nCmd = nCmd;
            m_nFrom = nFrom;
        }
    }

    private HashMap<Integer, Message> slots = new HashMap<Integer, Message>();

    //--------------------------------------------------------------------------
    // True while nTo's slot is empty
    //--------------------------------------------------------------------------
    public synchronized boolean canSend(int nTo)
    {
        return !slots.containsKey(nTo);
    }

    public synchronized void sendMessage(int nTo, Vector data, int nCmd, int nFrom)
    {
        slots.put(nTo, new Message(data, nCmd, nFrom));
    }

    //--------------------------------------------------------------------------
    // Take the message out of nTo's slot, emptying it; null when it is empty
    //--------------------------------------------------------------------------
    public synchronized Message receive(int nTo)
    {
        return slots.remove(nTo);
    }
}
