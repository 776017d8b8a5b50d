#!/usr/bin/env python3
"""Run once: writes the backend stand-in's short WAV tones (audio/) and package images (image/)."""
import math, os, struct, wave, zlib, random
here = os.path.dirname(os.path.abspath(__file__))
os.makedirs(os.path.join(here, 'audio'), exist_ok=True)
os.makedirs(os.path.join(here, 'image'), exist_ok=True)
RATE = 8000

def tone(name, freqs, seconds, noise=0.0):
    """A tone gliding through freqs with a soft attack/release (noise > 0 mixes in white noise)."""
    n = int(RATE * seconds)
    frames, phase = bytearray(), 0.0
    rnd = random.Random(name)
    for i in range(n):
        f = freqs[min(len(freqs) - 1, i * len(freqs) // n)]
        phase += 2 * math.pi * f / RATE
        env = min(1.0, i / 400, (n - i) / 800)
        s = (1 - noise) * math.sin(phase) + noise * rnd.uniform(-1, 1)
        frames += struct.pack('<h', int(12000 * env * s))
    with wave.open(os.path.join(here, 'audio', name), 'wb') as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(RATE); w.writeframes(bytes(frames))

def png(name, rgb, size=96):
    raw = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    c = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    with open(os.path.join(here, 'image', name), 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + c(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                + c(b'IDAT', zlib.compress(raw)) + c(b'IEND', b''))

tone('quack.wav', [880, 660], 1.0)
tone('beep.wav', [1200, 1200, 0, 1200], 1.0)
tone('low.wav', [110, 130], 2.0)
tone('rise.wav', [300, 400, 500, 600, 700], 1.5)
tone('fall.wav', [700, 550, 400, 250], 1.5)
tone('chirp.wav', [1500, 2000, 1500, 2000], 1.0)
tone('horn.wav', [220, 220, 330], 2.0)
tone('rain.wav', [200], 3.0, noise=0.9)
tone('hum.wav', [60, 90], 3.0, noise=0.3)
for pid, rgb in [(201, (255, 193, 7)), (202, (96, 125, 139)), (203, (63, 81, 181)), (204, (233, 30, 99)),
                 (205, (76, 175, 80)), (206, (255, 87, 34)), (207, (156, 39, 176))]:
    png('pkg_%d.png' % pid, rgb)
