// Stand-in for the bailingquic native QUIC library (not served): a connection as its callbacks name it.
package bailingquic;

public interface a_2 {
    String getId();
}
