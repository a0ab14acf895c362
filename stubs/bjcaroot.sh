#!/bin/sh
# Sets up the certificate device of the certificate (CA) mode on this machine: the software token
# (device BJSOFT) that the certificate SDK reads from /usr/BJCAROOT on Linux, with one certificate
# for each taxpayer of the service stand-in (container 10000001 北京海淀示范科技有限公司 and
# 10000002 北京朝阳示范商贸有限公司, PIN 111111). Each certificate carries its taxpayer's computer
# code in the extension 1.2.156.1.8888.176.4 and is issued by the stand-in's certificate
# authority, stubs/service/ca.p12 (made when missing), which the service stand-in trusts.
# Run it from anywhere, as a user who may write /usr (root); it refuses to touch an existing
# /usr/BJCAROOT. Remove the device with: rm -r /usr/BJCAROOT
set -e
cd "$(dirname "$0")/.."
ROOT=/usr/BJCAROOT
CA=stubs/service/ca.p12
PIN=111111
KEYTOOL=${JAVA_HOME:+$JAVA_HOME/bin/}keytool

if [ -e $ROOT ]; then
  echo "$ROOT 已存在，未做改动（删除或移走后再运行）" >&2
  exit 1
fi
if [ ! -f $CA ]; then
  "$KEYTOOL" -genkeypair -alias ca -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Qysds Service CA" \
    -ext bc:c -storetype PKCS12 -keystore $CA -storepass 111111 -keypass 111111
fi

# cert CONTAINER COMPUTER-CODE: key pair and certificate of a container, KeyType 1 files
cert() {
  dir=$ROOT/Cert/$1
  mkdir -p $dir
  # DER UTF8String of the computer code: 0c, length, ASCII
  ext=0c$(printf %02x ${#2})$(printf %s "$2" | od -An -tx1 | tr -d ' \n')
  "$KEYTOOL" -exportcert -rfc -alias ca -keystore $CA -storepass 111111 -file $dir/ca.pem
  "$KEYTOOL" -importcert -noprompt -alias ca -file $dir/ca.pem -storetype PKCS12 -keystore $dir/$1-Encipherment.pfx \
    -storepass $PIN
  "$KEYTOOL" -genkeypair -alias $1 -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$2" \
    -storetype PKCS12 -keystore $dir/$1-Encipherment.pfx -storepass $PIN -keypass $PIN
  "$KEYTOOL" -certreq -alias $1 -keystore $dir/$1-Encipherment.pfx -storepass $PIN |
    "$KEYTOOL" -gencert -rfc -alias ca -keystore $CA -storepass 111111 -validity 3650 \
      -ext 1.2.156.1.8888.176.4=$ext -outfile $dir/$1.pem
  "$KEYTOOL" -importcert -alias $1 -file $dir/$1.pem -keystore $dir/$1-Encipherment.pfx -storepass $PIN
  "$KEYTOOL" -delete -alias ca -keystore $dir/$1-Encipherment.pfx -storepass $PIN
  "$KEYTOOL" -exportcert -alias $1 -keystore $dir/$1-Encipherment.pfx -storepass $PIN -file $dir/$1-Encipherment.der
  rm $dir/ca.pem $dir/$1.pem
}
cert 10000001 10000001
cert 10000002 10000002

cat > $ROOT/BJCA_Config.xml <<EOF
<?xml version="1.0" encoding="UTF-8"?>
<CertConfig>
  <Device Id="BJSOFT" DeviceName="软件证书"/>
  <CertContainer Id="10000001" SubjectName="北京海淀示范科技有限公司" DevType="BJSOFT" KeyType="1" Available="true"/>
  <CertContainer Id="10000002" SubjectName="北京朝阳示范商贸有限公司" DevType="BJSOFT" KeyType="1" Available="true"/>
</CertConfig>
EOF
echo "证书设备已建在 $ROOT（PIN $PIN）"
