"""Stand-in for MailGun, MailJet, SendInBlue, Gmail and Google's token endpoint, for tests and tries
on this machine. Plain http on the port of the URLs in the config directory given (default
stubs/config). It checks each caller's credentials and fields against that config, answers 401 or
400 as the real service would, and prints each message it accepts."""
import base64
import email.policy
import json
import secrets
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def load(path):
    with open(path, encoding="utf-8") as file:
        pairs = (line.split("=", 1) for line in file if "=" in line and not line.startswith("#"))
        return {key.strip(): value.strip() for key, value in pairs}


config_dir = sys.argv[1] if len(sys.argv) > 1 else "stubs/config"
config = {**load(f"{config_dir}/email.properties"), **load(f"{config_dir}/google.properties")}
issued_tokens = set()


def basic(user, password):
    return "Basic " + base64.b64encode(f"{user}:{password}".encode()).decode()


class Refused(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


def need(*values):
    if not all(values):
        raise Refused(400, "a required field is missing")


def mailgun(headers, body):
    if headers.get("Authorization") != basic("api", config["mailGunApiKeyPrivate"]):
        raise Refused(401, "Forbidden")
    form = dict(urllib.parse.parse_qsl(body.decode()))
    need(form.get("from"), form.get("to"), form.get("subject"), form.get("html"))
    accepted("MailGun", form["from"], form["to"], form["subject"], form["html"])
    return {"id": f"<{secrets.token_hex(8)}@stand-in>", "message": "Queued. Thank you."}


def mailjet(headers, body):
    if headers.get("Authorization") != basic(config["mailJetApiKeyPublic"], config["mailJetApiKeyPrivate"]):
        raise Refused(401, "API key authentication/authorization failure")
    messages = json.loads(body).get("Messages") or []
    need(messages)
    for message in messages:
        recipients = [to.get("Email") for to in message.get("To") or []]
        need(message.get("From", {}).get("Email"), recipients, all(recipients),
             message.get("Subject"), message.get("HtmlPart"))
        accepted("MailJet", message["From"]["Email"], ", ".join(recipients), message["Subject"], message["HtmlPart"])
    return {"Messages": [{"Status": "success"} for _ in messages]}


def sendinblue(headers, body):
    if headers.get("api-key") != config["sendInBlueApiKey"]:
        raise Refused(401, "Key not found")
    message = json.loads(body)
    recipients = [to.get("email") for to in message.get("to") or []]
    need(message.get("sender", {}).get("email"), recipients, all(recipients),
         message.get("subject"), message.get("htmlContent"))
    accepted("SendInBlue", message["sender"]["email"], ", ".join(recipients), message["subject"], message["htmlContent"])
    return {"messageId": f"<{secrets.token_hex(8)}@stand-in>"}


def token(headers, body):
    form = dict(urllib.parse.parse_qsl(body.decode()))
    if (form.get("client_id"), form.get("client_secret")) != (config["gmailClientId"], config["gmailClientSecret"]):
        raise Refused(401, "invalid_client")
    if form.get("grant_type") != "refresh_token" or form.get("refresh_token") != config["gmailRefreshToken"]:
        raise Refused(400, "invalid_grant")
    access_token = secrets.token_urlsafe(24)
    issued_tokens.add(access_token)
    return {"access_token": access_token, "expires_in": 3599, "token_type": "Bearer"}


def gmail(headers, body):
    authorization = headers.get("Authorization") or ""
    if not authorization.startswith("Bearer ") or authorization[7:] not in issued_tokens:
        raise Refused(401, "Request had invalid authentication credentials.")
    message = email.message_from_bytes(base64.b64decode(json.loads(body).get("raw") or ""), policy=email.policy.default)
    recipient, sender, subject = (str(message.get(name, "")).strip() for name in ("To", "From", "Subject"))
    need(recipient)
    accepted("Gmail", sender, recipient, subject, message.get_payload())
    return {"id": secrets.token_hex(8), "labelIds": ["SENT"]}


def accepted(provider, sender, recipient, subject, content):
    print(f"[stand-in] {provider} accepted from={sender} to={recipient} subject={subject} content={content}",
          flush=True)


routes = {urllib.parse.urlsplit(config[key]).path: handler for key, handler in (
    ("mailGunURL", mailgun), ("mailJetURL", mailjet), ("sendInBlueURL", sendinblue),
    ("googleTokenURL", token), ("gmailURL", gmail))}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        handler = routes.get(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            if handler is None:
                raise Refused(404, "not found")
            code, answer = 200, handler(self.headers, body)
        except Refused as refused:
            code, answer = refused.code, {"error": str(refused)}
        except ValueError as error:
            code, answer = 400, {"error": f"bad request: {error}"}
        data = json.dumps(answer).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


port = urllib.parse.urlsplit(config["mailGunURL"]).port
ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
