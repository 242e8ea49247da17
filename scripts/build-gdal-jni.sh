#!/usr/bin/env bash
# Builds libgdalalljni.so, the JNI library that GDAL's Java classes (org.gdal:gdal on Maven Central)
# load, from Debian's GDAL source and the machine's libgdal. Output: native/libgdalalljni.so.
set -euo pipefail
cd "$(dirname "$0")/.."
out=native/libgdalalljni.so
[ -f "$out" ] && exit 0
export DEBIAN_FRONTEND=noninteractive
if ! command -v swig >/dev/null || [ ! -f /usr/include/gdal/gdal.h ] || ! command -v dpkg-source >/dev/null; then
  apt-get update -qq
  apt-get install -y -qq libgdal-dev gdal-bin swig g++ dpkg-dev >/dev/null
fi
if [ ! -d native/src ]; then
  src=/etc/apt/sources.list.d/gdal-src.sources
  if [ ! -f "$src" ]; then
    printf 'Types: deb-src\nURIs: http://deb.debian.org/debian\nSuites: bookworm\nComponents: main\nSigned-By: /usr/share/keyrings/debian-archive-keyring.gpg\n' > "$src"
    apt-get update -qq
  fi
  mkdir -p native/download
  (cd native/download && apt-get source -qq gdal >/dev/null)
  mv "$(find native/download -maxdepth 1 -mindepth 1 -type d -name 'gdal-*' | head -n 1)" native/src
  rm -rf native/download
fi
gen=native/gen
mkdir -p "$gen"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
swigi="-Inative/src/swig/include -Inative/src/swig/include/java $(gdal-config --cflags)"
swig -java $swigi -package org.gdal.gdalconst -outdir "$gen" -o "$gen/gdalconst_wrap.c" native/src/swig/include/gdalconst.i 2>"$gen/swig.log" || { cat "$gen/swig.log"; exit 1; }
objs="$gen/gdalconst_wrap.c"
for m in gdal ogr osr; do
  swig -java -c++ $swigi -package org.gdal.$m -outdir "$gen" -o "$gen/${m}_wrap.cpp" native/src/swig/include/$m.i 2>"$gen/swig.log" || { cat "$gen/swig.log"; exit 1; }
  objs="$objs $gen/${m}_wrap.cpp"
done
for f in $objs; do
  g++ -x "$([[ $f == *.c ]] && echo c || echo c++)" -c -fPIC -O1 -w $(gdal-config --cflags) -I "$jdk/include" -I "$jdk/include/linux" "$f" -o "${f%.*}.o"
done
g++ -shared -o "$out" "$gen"/*.o -lgdal
rm -rf "$gen"
echo "built $out"
