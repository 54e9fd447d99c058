/*
 * Resolves one host name and reports the outcome through ErrorLog. run logs a start line at info,
 * then calls InetAddress.getByName, then logs the address at debug, or a failure line at info on
 * UnknownHostException. The static initializer fills the message strings, sets hashSeed and looks
 * up logTag once per class load, so all tasks share them. LogFacade reads hashSeed to pick several
 * of its strings and its marker character, so that read makes this class initialize first.
 */
package app.logging2;

import com.tortazo.threatmetrix.tmxprofilingconnections.XlUZdm;

import java.net.InetAddress;
import java.net.UnknownHostException;

import unnamed.MessageBuilder;

/**
 * Resolves a host name and logs the outcome.
 */
public class HostLookupTask implements Runnable {

    private static String logTag;
    public static int hashSeed;
    public static int stateCounterTen = 6586;
    public static int stateCounterNine = 3792;
    static String resolvedPrefix;
    static String resolvedSuffix;

    static String failureMessage;
    static String startMessage;

    /**
     * Subtracts a fixed offset. The static initializer passes -1818843223, so hashSeed =
     * -1818843223 - 39864 = -1818883087.
     */
    public static int deriveSeed(int code) {
        return code - 39864;
    }

    /**
     * Each message string comes from an XlUZdm lookup at a fixed index. The parameter is not read.
     */
    public static void initStrings(boolean setValues) {
        resolvedSuffix = XlUZdm.tNGCCO("", 82);
        resolvedPrefix = XlUZdm.tNGCCO("", 103);
        if (stateCounterTen <= 6585) {
            while (true) {
                int snapshot = stateCounterTen;
                int probe = snapshot + 13;
                if (probe != 91) {
                    if (probe != 234) {
                        if (probe != 321)
                            continue;
                        stateCounterTen = MessageBuilder.combine(snapshot, 39, snapshot, snapshot);
                        continue;
                    }
                    stateCounterTen = snapshot % 17 % 37;
                    break;
                }
                while (true) {
                    stateCounterTen = (stateCounterTen ^ 0x127B) >> 46;
                }
            }
        }
        failureMessage = XlUZdm.tNGCCO("", 119);
        startMessage = XlUZdm.tNGCCO("", 138);
    }

    /**
     * Fixed at construction. Each run call passes it to getByName again, so one task can be run
     * more than once.
     */
    private String host;
  
    public HostLookupTask(String host ) {
      this.host = host;
    }
  
    @Override
    public void run() {
      try{
        ErrorLog.logger.info( logTag , startMessage.intern( ) );
        // Blocks until the name lookup finishes or fails, so run belongs on a worker thread.
        InetAddress address = InetAddress.getByName(host);
        // The address's string form sits between the prefix and suffix strings, at debug, so it is
        // visible only when the sink lets debug through.
        ErrorLog.logger.debug( logTag , resolvedPrefix.intern( ) + address + resolvedSuffix.intern( ) );
      }catch(final UnknownHostException e){
        ErrorLog.logger.info( logTag , failureMessage.intern( ) );
      }
    }

    static{
        if ((0x19BA ^ 0x19BA) != 0) {
            while (true) {
                int snapshot = stateCounterTen;
                int probe = snapshot + 26;
                if (probe != 59) {
                    if (probe == 240) {
                        while (true) {
                            stateCounterTen = stateCounterTen * 23 + snapshot;
                        }
                    }
                    if (probe != 360)
                        continue;
                    stateCounterTen = snapshot + snapshot >> 64;
                }
                while (true) {
                    stateCounterTen = (stateCounterTen ^ 0x81F) + snapshot;
                }
            }
        }
        // Runs before any instance exists, so run always finds the message strings set.
        initStrings(false);

        // LogFacade computes lookup indices and markerChar from this value, and it is final by the
        // time that class can read it.
        hashSeed = deriveSeed(-1818843223);

        logTag = ErrorLog.tagFor( HostLookupTask.class );
    }
  }
