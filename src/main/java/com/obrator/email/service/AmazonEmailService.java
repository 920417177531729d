/*
 * Sends an HTML email through Amazon SES by signing a GET request with AWS Signature Version 4.
 * sendEmail drives a fixed pipeline. It encodes the message into a query string and wraps it in a
 * canonical request with the host and date headers. It hashes that into a string to sign, derives
 * a signing key from the secret, date, region and service, and puts the hex signature into the
 * Authorization header. The same query string and date must feed both the signing and the sent
 * request. Any failure is logged and returns false.
 */
package com.obrator.email.service;

import com.obrator.bean.annotation.BeanComponent;
import com.obrator.bean.annotation.BeanField;
import com.obrator.core.message.http.HttpResponse;
import com.obrator.core.utils.http.HttpRequestHelper;
import com.obrator.email.constant.AmazonConstant;
import com.obrator.email.enumeration.EmailProvider;
import com.obrator.email.model.EmailConfig;
import com.obrator.support.encryption.HashHelper;
import com.obrator.utils.TimeUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BeanComponent
public class AmazonEmailService implements IEmailService {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Lowercase hex digits indexed by a 4-bit value, which encodeBase16 uses to write signatures
     * in the lowercase hex that SigV4 expects.
     */
    protected final char[] HEX =
            new char[] {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            };

    @BeanField protected EmailConfig emailConfig;

    /**
     * @param senderName Not used by this provider.
     * @param senderAddress User sending the email.
     * @param recipientAddress The email address of the recipient.
     * @param subject The email subject.
     * @param content The email content.
     * @return true if email is sent to email provider successfully, otherwise false.
     */
    @Override
    public boolean sendEmail(
            String senderName,
            String senderAddress,
            String recipientAddress,
            String subject,
            String content) {
        try {
            // amzDate and dateStamp both come from this one instant. That keeps the day in the
            // scope equal to the signed time, even around midnight.
            Date now = TimeUtils.getCurrentTimeInGMT();
            String amzDate = toGMTFormattedTime(now, AmazonConstant.ISO_8601_BASIC_TIME_FORMAT);
            String dateStamp = toGMTFormattedTime(now, AmazonConstant.DATE_STAMP_FORMAT);
            // Built once and reused for both the canonical request and the URL, because the signed
            // query and the sent query must match byte for byte.
            String queryString = createQueryString(senderAddress, recipientAddress, subject, content);
            String canonicalRequest = createCanonicalRequest(queryString, amzDate);
            String hashedCanonicalRequest = HashHelper.hashSHA256(canonicalRequest);
            String stringToSign =
                    createStringToSign(hashedCanonicalRequest, amzDate, dateStamp);
            String signature = createSignature(stringToSign, dateStamp);
            String authorizationHeader =
                    createHeaderAuthorization(signature, dateStamp);
            Map<String, String> headers = new ConcurrentHashMap<>(); // 3 headers
            // ConcurrentHashMap rejects null values, so a missing amazonHost throws here, and the
            // catch turns it into false.
            headers.put("host", emailConfig.getAmazonHost());
            headers.put("x-amz-date", amzDate);
            headers.put("Authorization", authorizationHeader);
            String requestUrl = String.format("https://%s?%s", emailConfig.getAmazonHost(), queryString);
            HttpResponse response = HttpRequestHelper.get(requestUrl, headers);
            if (response.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public EmailProvider getType() {
        return EmailProvider.AMAZON;
    }

    /**
     * Lines are method, URI, query, headers, signed header names and payload hash.
     * canonicalHeaders already ends in a newline, so the format's next newline leaves the blank
     * line SigV4 expects before the signed header list.
     */
    protected String createCanonicalRequest(final String canonicalQuery, final String amzDate) {
        String host = String.format("host:%s", emailConfig.getAmazonHost());
        String xAmzDate = String.format("x-amz-date:%s", amzDate);
        String canonicalHeaders = String.format("%s\n%s\n", host, xAmzDate);
        return String.format(
                "%s\n%s\n%s\n%s\n%s\n%s",
                AmazonConstant.REQUEST_METHOD,
                AmazonConstant.CANONICAL_URI,
                canonicalQuery,
                canonicalHeaders,
                AmazonConstant.SIGNED_HEADER,
                AmazonConstant.HASHED_PAYLOAD);
    }

    /**
     * Algorithm, request time, credential scope and the hex hash of the canonical request, one per
     * line. amzDate has to be the same value sent in the x-amz-date header.
     */
    protected String createStringToSign(
            final String hashedCanonicalRequest, final String amzDate, final String dateStamp) {
        String credentialScope = getCredentialScope(dateStamp);
        return String.format(
                "%s\n%s\n%s\n%s",
                AmazonConstant.AUTHORIZATION_ALGORITHM,
                amzDate,
                credentialScope,
                hashedCanonicalRequest);
    }

    protected String createSignature(final String stringToSign, final String dateStamp)
            throws Exception {
        // Each HMAC is keyed with the previous result: it starts from AWS4 plus the secret and
        // hashes the date, region, service and the literal aws4_request in turn. A final HMAC over
        // the string to sign is returned as lowercase hex.
        byte[] kSecret = ("AWS4" + emailConfig.getAmazonAccessKeySecret()).getBytes(
                StandardCharsets.UTF_8);
        byte[] kDate = hmacSHA256(dateStamp, kSecret);
        byte[] kRegion = hmacSHA256(emailConfig.getAmazonRegion(), kDate);
        byte[] kService = hmacSHA256(AmazonConstant.SES_SERVICE, kRegion);
        byte[] kSigning = hmacSHA256("aws4_request", kService);
        byte[] signature = hmacSHA256(stringToSign, kSigning);
        return encodeBase16(signature);
    }

    /**
     * Produces AWS4-HMAC-SHA256 Credential=<keyId>/<dateStamp>/<region>/ses/aws4_request,
     * SignedHeaders=host;x-amz-date, Signature=<hex>. The scope comes from getCredentialScope, so
     * it equals the scope in the string to sign.
     */
    protected String createHeaderAuthorization(
            final String signature, final String dateStamp) {
        String credentialScope = getCredentialScope(dateStamp);
        return String.format(
                "%s Credential=%s/%s, SignedHeaders=%s, Signature=%s",
                AmazonConstant.AUTHORIZATION_ALGORITHM,
                emailConfig.getAmazonAccessKeyId(),
                credentialScope,
                AmazonConstant.SIGNED_HEADER,
                signature);
    }

    /**
     * Parameters appear sorted by name (Action, Destination, Message.Body, Message.Subject,
     * Source), which a SigV4 canonical query requires, so a new parameter has to go in its sorted
     * position.
     */
    protected String createQueryString(
            final String senderAddress,
            final String recipientAddress,
            final String subject,
            final String content)
            throws Exception {
        return String.format(
                "Action=SendEmail&" +
                        "Destination.ToAddresses.member.1=%s&" +
                        "Message.Body.Html.Data=%s&" +
                        "Message.Subject.Data=%s&" +
                        "Source=%s",
                uriEncode(recipientAddress),
                uriEncode(content),
                uriEncode(subject),
                uriEncode(senderAddress));
    }

    protected String getCredentialScope(final String dateStamp) {
        return String.format(
                "%s/%s/%s/%s",
                dateStamp,
                emailConfig.getAmazonRegion(),
                AmazonConstant.SES_SERVICE,
                "aws4_request");
    }

    protected String encodeBase16(final byte[] byteArray) {
        StringBuilder hexBuffer = new StringBuilder(byteArray.length * 2);
        for (byte b : byteArray) {
            for (int i = 1; i >= 0; i--) {
                // The high nibble comes first, then the low one. The 0xF mask drops sign
                // extension, so byte 0xA3 (-93) gives -93 >> 4 = -6, -6 & 0xF = 10 for 'a', then 3
                // for '3', which makes a3.
                hexBuffer.append(HEX[b >> (i * 4) & 0xF]);
            }
        }
        return hexBuffer.toString();
    }

    /**
     * Turns URLEncoder's form encoding into RFC 3986 encoding: a b*~ encodes to a+b*%7E and leaves
     * here as a%20b%2A~. A literal + in the input is already %2B, so the first replace only
     * touches spaces.
     */
    protected String uriEncode(final String value) throws Exception {
        String encoded = URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
        encoded = encoded.replace("+", "%20");
        encoded = encoded.replace("*", "%2A");
        encoded = encoded.replace("%7E", "~");
        return encoded;
    }

    /**
     * Creates a new Mac per call, keyed with the given bytes, and hashes the data as UTF-8.
     */
    protected byte[] hmacSHA256(final String data, final byte[] key) throws Exception {
        String algorithm = "HmacSHA256";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Uses a fresh SimpleDateFormat on each call, since that class is not thread-safe, and forces
     * GMT so the stamp does not follow the server's zone.
     */
    protected String toGMTFormattedTime(final Date time, final String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(time);
    }
}
