/*
 * An OutputStream that copies every write, flush and close to each wrapped stream, in the order
 * given; LogManager uses it to copy console output into the log file.
 */
package com.rallelix.game.main.stream;

import java.io.IOException;
import java.io.OutputStream;

public class MultiOutputStream extends OutputStream{
    OutputStream[] outputStreams;

    public MultiOutputStream(OutputStream... outputStreams){
        this.outputStreams = outputStreams;
    }

    public void write(int b) throws IOException{
        // If one stream throws, the loop stops and the later streams miss that write.
        for(OutputStream out:this.outputStreams)
            out.write(b);
    }

    public void write(byte[] b) throws IOException{
        for(OutputStream out:this.outputStreams)
            out.write(b);
    }

    public void write(byte[] b, int off, int len)throws IOException{
        for(OutputStream out:this.outputStreams)
            out.write(b, off, len);
    }

    public void flush() throws IOException{
        for(OutputStream out:this.outputStreams)
            out.flush();
    }

    /**
     * Closes every wrapped stream, including any console stream that was passed in.
     */
    public void close() throws IOException{
        for(OutputStream out:this.outputStreams)
            out.close();
    }
}
