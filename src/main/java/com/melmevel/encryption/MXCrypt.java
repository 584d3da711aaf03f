/*
 * XORs bytes with a keystream taken from a 16-bit linear congruential generator, so applying it
 * twice with the same seed gives back the original data. Each MXCrypt owns one generator, and
 * every byte processed advances it by one step. Both sides must therefore start from the same seed
 * and handle bytes in the same order. The nested InputStream and OutputStream wrap a stream and
 * apply the keystream to bytes as they pass through. On mark and reset, the input stream saves and
 * restores the generator state.
 */
package com.melmevel.encryption;

import java.io.IOException;

/**
 * Class which "encrypts" streams for obfuscating  
 */
public class MXCrypt {
	
	/**
	 * All state and constants are kept as shorts, so each step wraps modulo 2^16, and constants
	 * above 32767 become negative.
	 */
	protected class MXGenerator{
		
		private short seed;
		private short multiplier;
		private short increment;
		
		protected MXGenerator(int seed, int multiplier, int increment) {
			this.multiplier = (short)multiplier;
			this.increment = (short)increment;
			setSeed(seed);
		}
		
		protected void setSeed(int seed) {
			this.seed = (short)seed;
		}
		

		protected byte next() 
		{
			seed = (short)(multiplier * seed + increment);
			// The keystream byte is the high byte of the new state; e.g. from seed 0 with the
			// defaults the state becomes 13849 and the byte is 54.
			return (byte)(seed >> 8);
		}

	}
	
	MXGenerator generator;
	
	
	public MXCrypt(int seed) {
		this(seed, 27181, 13849);
	}
	
	
	public MXCrypt(int seed, int multiplier, int increment) {
		generator = new MXGenerator(seed, multiplier, increment); 
	}

	
	/**
	 * The same call both scrambles and restores, because XOR with the same keystream byte undoes
	 * itself.
	 */
	public byte crypt(byte data) {
		return (byte)(data ^ generator.next());
	}
	
	public void crypt(byte[] buffer){
		crypt(buffer, 0);
	}
	
	public void crypt(byte[] buffer, int offset){
		crypt(buffer, offset, buffer.length - offset);
	}
	
	public void crypt(byte[] buffer, int offset, int len){
		// count is the exclusive end index; e.g. offset 2 and len 3 process indices 2 to 4.
		int count = len + offset;
        for(int j = offset; j < count; j++) {
            buffer[j] = crypt(buffer[j]);
        }
	}
	
	
	
	private final static int DEFAULT_BUFFER_SIZE = 1024*4;
	
	/**
	 * The loop ends after a read that returns no bytes or fewer than bufferSize bytes.
	 */
	public void crypt(java.io.OutputStream dest, java.io.InputStream source, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		boolean readData;
		do{
			int count = source.read(buffer);
			readData = count > 0;
			if(readData){
				crypt(buffer, 0, count);
				dest.write(buffer, 0, count);
				readData = count == bufferSize;
			}
		}while(readData);
	}
	

	public void crypt(java.io.OutputStream dest, java.io.InputStream source) throws IOException {
		crypt(dest, source, DEFAULT_BUFFER_SIZE);
	}

	
	
	public static class InputStream extends java.io.InputStream 
	{
		protected java.io.InputStream inputStream;
		protected MXCrypt cryptor;
		/**
		 * Generator state recorded by mark, so that reset can replay the same keystream over bytes
		 * that are read again.
		 */
		protected short seedAtMark;
		
		public InputStream(java.io.InputStream inputStream, int seed){
			this.inputStream = inputStream;
			this.cryptor = new MXCrypt(seed);
		}

		@Override
		public void close() throws IOException {
			inputStream.close();
		}
		
		@Override
		public boolean markSupported() {
			return inputStream.markSupported();
		}
		
		@Override
		public void mark(final int readLimit) {
			seedAtMark = cryptor.generator.seed;
			inputStream.mark(readLimit);
		}
		
		@Override
		public synchronized void reset() throws IOException {
			inputStream.reset();
			cryptor.generator.setSeed(seedAtMark);
		}
		
		@Override
		public int available() throws IOException {
			return inputStream.available();
		}
	
		@Override
		public int read() throws IOException {
			int data = inputStream.read();
			// end of stream stays -1, data bytes are returned unsigned
			if(data == -1){
				return -1;
			}
			return cryptor.crypt((byte)data) & 0xFF;
		}
		
		@Override
		public int read(byte[] buffer, int offset, int len) throws IOException {
			// The bytes are unscrambled in place, inside the caller's buffer.
			len = inputStream.read(buffer, offset, len);
			cryptor.crypt(buffer, offset, len);
			return len;
		}
		
		@Override
		public int read(byte[] buffer) throws IOException {
			int len = inputStream.read(buffer);
			// only the bytes actually read advance the generator
			if(len > 0){
				cryptor.crypt(buffer, 0, len);
			}
			return len;
		}
		
		@Override
		public long skip(long n) throws IOException {
			// Skipped bytes are read and unscrambled rather than skipped on the wrapped stream,
			// which keeps the generator in step with the stream position.
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			long skipCount = 0;
			while(n > 0){
				int count = (int)Math.min(n, DEFAULT_BUFFER_SIZE);
				int read = read(buffer, 0, count);
				// end of stream
				if(read < 0){
					break;
				}
				skipCount += read;
				n -= read;
				// read data is less
				if(read < count){
					break;
				}
			}
			return skipCount;
		}
		
	}
	

	public static class OutputStream extends java.io.OutputStream
	{
		
		protected java.io.OutputStream outputStream;
		protected MXCrypt cryptor;
		
		public OutputStream(java.io.OutputStream outputStream, int seed){
			this.outputStream = outputStream;
			this.cryptor = new MXCrypt(seed); 
		}
		
		@Override
		public void close() throws IOException {
			outputStream.close();
		}
		

		@Override
		public void flush() throws IOException {
			outputStream.flush();
		}
		
		
		@Override
		public void write(int b) throws IOException {
			// Only the low 8 bits of b are scrambled and passed on.
			outputStream.write(cryptor.crypt((byte)b));
		}
		
		
		@Override
		public void write(byte[] buffer, int offset, int len) throws IOException {
			// The caller's buffer is overwritten with the scrambled bytes before they are written.
			cryptor.crypt(buffer, offset, len);
			outputStream.write(buffer, offset, len);
		}
		
		
		@Override
		public void write(byte[] buffer) throws IOException {
			cryptor.crypt(buffer);
			outputStream.write(buffer);
		}
		
	}
	
	
}
