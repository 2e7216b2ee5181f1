// Joins the page to the app: the app's {jsCode} runs in the page, and the page's
// {type: "js-function", text} messages go to the app as "JS:" + text.
const port = browser.runtime.connectNative("browser");

port.onMessage.addListener(message => {
  if (message.jsCode)
    window.wrappedJSObject.eval(message.jsCode);
});

window.addEventListener("message", event => {
  if (event.source === window && event.data && event.data.type === "js-function")
    port.postMessage("JS:" + event.data.text);
});
